/*
 * Finds the views of a screen whose root is a CoordinatorLayout and keeps them in final fields for
 * the caller. The static bind method looks up each child by resource ID in a fixed order and casts
 * it to its expected widget type. It stops at the first lookup that returns null. Only when every
 * lookup succeeds does it call the private constructor, which copies the references into the
 * fields. The root is not looked up; it is cast and passed twice, ending up in both
 * coordinatorRoot and coordinator. A missing view ends in a NullPointerException that names the
 * resource of the first ID not found.
 */
package app.todo.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.dallatro.app.todo.custom.FabView;

import app.res.IdIds;
import androidx.viewbinding.ViewBindings;

/**
 * FabBinding.java
 * ================
 * 视图绑定类。
 *
 * - 通过 bind(View) 一次性查找并绑定布局中的所有 View 引用
 * - 根视图为 CoordinatorLayout，浮动按钮为 FabView 自定义 View
 */
public final class FabBinding {

    /** RelativeLayout：空状态容器 */
    public final RelativeLayout emptyStateLayout;

    /** ImageView：顶部图片 */
    public final ImageView headerImage;

    /** MaterialTextView：大标题 */
    public final MaterialTextView titleText;

    /** AppBarLayout：顶部标题栏 */
    public final AppBarLayout appBar;

    /** MaterialButton：筛选-全部 */
    public final MaterialButton filterAllButton;

    /** MaterialButton：筛选-待完成 */
    public final MaterialButton filterPendingButton;

    /** MaterialButton：筛选-已完成 */
    public final MaterialButton filterDoneButton;

    /** MaterialButton：排序按钮 */
    public final MaterialButton sortButton;

    /** HorizontalScrollView：筛选标签行（可横向滚动） */
    public final HorizontalScrollView tabScrollerWrapper;

    /** MaterialButton：添加按钮 */
    public final MaterialButton addButton;

    /** FabView：自定义浮动添加按钮 */
    public final FabView fabView;

    /** CoordinatorLayout：根视图，通过构造注入 */
    private final CoordinatorLayout coordinatorRoot;

    /** View：分隔线 */
    public final View divider;

    /** ImageButton：返回按钮 */
    public final ImageButton backButton;

    /** TextView：数量文字 */
    public final TextView countText;

    /** MaterialTextView：副标题 */
    public final MaterialTextView subtitleText;

    /** CoordinatorLayout：此布局本身的引用（即 root） */
    public final CoordinatorLayout coordinator;

    /** RelativeLayout：主内容区布局容器 */
    public final RelativeLayout contentLayout;

    /** Toolbar：工具栏 */
    public final Toolbar toolbar;

    /**
     * 私有构造函数：通过 bind() 静态工厂方法创建实例。
     */
    private FabBinding(
            CoordinatorLayout coordinatorRoot,
            AppBarLayout appBar, ImageButton backButton, MaterialButton addButton,
            FabView fabView, ImageView headerImage, MaterialTextView titleText,
            CoordinatorLayout coordinator, MaterialButton filterAllButton,
            MaterialButton filterPendingButton, MaterialButton filterDoneButton,
            MaterialButton sortButton, RelativeLayout emptyStateLayout,
            HorizontalScrollView chipScroll, View divider, Toolbar toolbar,
            MaterialTextView subtitleText, TextView countText, RelativeLayout contentLayout) {
        // The same root object arrives here and again as the coordinator argument, so
        // coordinatorRoot and coordinator always point at one view; only coordinator is exposed
        // publicly.
        this.coordinatorRoot = coordinatorRoot;
        this.appBar = appBar;
        this.backButton = backButton;
        this.addButton = addButton;
        // fabView is the one field of the custom FabView type; like every argument here, bind has
        // already checked that it is non-null before calling this constructor.
        this.fabView = fabView;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.coordinator = coordinator;
        this.filterAllButton = filterAllButton;
        this.filterPendingButton = filterPendingButton;
        this.filterDoneButton = filterDoneButton;
        this.sortButton = sortButton;
        this.emptyStateLayout = emptyStateLayout;
        // The chipScroll argument is stored under the name tabScrollerWrapper, so callers reach
        // the horizontal scroller through that field; this class has no chipScroll field.
        this.tabScrollerWrapper = chipScroll;
        this.divider = divider;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.countText = countText;
        // Every field is final and assigned exactly once here, so a FabBinding never changes which
        // views it holds; binding a different root means calling bind again and getting a new
        // instance.
        this.contentLayout = contentLayout;
    }

    /**
     * 静态工厂方法：从根视图中查找并绑定所有子视图。
     * @param root 根视图（CoordinatorLayout）
     * @return 绑定好的 FabBinding 实例
     * @throws NullPointerException 任何视图 ID 找不到时抛出
     */
    public static FabBinding bind(View root) {
        // id is assigned just before each lookup and left alone afterwards, so when a lookup
        // returns null id still holds that view's ID; the error path at the end depends on this to
        // name the first missing view.
        int id = IdIds.appBar;
        // ViewBindings.findChildViewById(root, id) 在 root 的子树中按 ID 查找 View
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
        // Each null check guards all later lookups: a failure skips every deeper block and falls
        // through to the throw, so once one view is missing the rest are not searched for at all.
        if (appBar != null) {
            id = IdIds.backButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (backButton != null) {
                id = IdIds.addButton;
                MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                if (addButton != null) {
                    id = IdIds.fabView;
                    // Only null results are checked, so a view that exists under this ID but is
                    // not a FabView makes the cast throw ClassCastException instead of reaching
                    // the missing-view message.
                    FabView fabView = (FabView) ViewBindings.findChildViewById(root, id);
                    if (fabView != null) {
                        id = IdIds.headerImage;
                        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (headerImage != null) {
                            id = IdIds.titleText;
                            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                            // Once the title is found, the root is cast instead of searched. A
                            // root that is not a CoordinatorLayout therefore throws
                            // ClassCastException at that cast, not the missing-view
                            // NullPointerException.
                            if (titleText != null) {
                                // coordinator 与 root 同一个对象，直接强转
                                CoordinatorLayout coordinator = (CoordinatorLayout) root;
                                // The root cast just above cannot yield null, so it needs no check
                                // and leaves id unchanged. The search then continues with the
                                // three filter buttons in the order all, pending, done.
                                id = IdIds.filterAllButton;
                                MaterialButton filterAllButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                if (filterAllButton != null) {
                                    id = IdIds.filterPendingButton;
                                    MaterialButton filterPendingButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                    if (filterPendingButton != null) {
                                        id = IdIds.filterDoneButton;
                                        MaterialButton filterDoneButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                        if (filterDoneButton != null) {
                                            id = IdIds.trailingButton;
                                            // The sort button is resolved from
                                            // IdIds.trailingButton, not from a sort-specific ID,
                                            // so sortButton refers to whatever view the layout
                                            // gives that trailing ID.
                                            MaterialButton sortButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                            if (sortButton != null) {
                                                id = IdIds.emptyStateLayout;
                                                RelativeLayout emptyStateLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                if (emptyStateLayout != null) {
                                                    id = IdIds.chipScroll;
                                                    HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
                                                    if (chipScroll != null) {
                                                        id = IdIds.divider;
                                                        // divider 是普通 View，无需强转
                                                        View divider = ViewBindings.findChildViewById(root, id);
                                                        // The divider is kept as a plain View, so any widget
                                                        // type carrying this ID is accepted; only its
                                                        // presence is checked.
                                                        if (divider != null) {
                                                            id = IdIds.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
                                                            if (toolbar != null) {
                                                                id = IdIds.subtitleText;
                                                                MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                                                                if (subtitleText != null) {
                                                                    id = IdIds.countText;
                                                                    TextView countText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (countText != null) {
                                                                        id = IdIds.contentLayout;
                                                                        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                                        // contentLayout is the last of the seventeen
                                                                        // searched views. A non-null result here means every
                                                                        // lookup succeeded and the cast root is in hand, so
                                                                        // construction is the only remaining step.
                                                                        if (contentLayout != null) {
                                                                            // 所有视图都找到，构造 FabBinding 实例返回
                                                                            return new FabBinding(
                                                                                    coordinator, appBar, backButton, addButton, fabView,
                                                                                    headerImage, titleText, coordinator,
                                                                                    filterAllButton, filterPendingButton, filterDoneButton,
                                                                                    sortButton, emptyStateLayout, chipScroll, divider,
                                                                                    toolbar, subtitleText, countText, contentLayout
                                                                            );
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id 为第一个找不到的视图 ID
        String missingId = root.getResources().getResourceName(id);
        // Example: if appBar, backButton and addButton are found but fabView is not, id was last
        // set to IdIds.fabView. getResourceName turns that into the package-qualified resource
        // name, which is appended to the message. If id matched no resource at all,
        // getResourceName would throw Resources.NotFoundException before this line runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
