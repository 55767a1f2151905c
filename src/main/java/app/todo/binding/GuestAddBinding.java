/*
 * Finds the views of a CoordinatorLayout-rooted screen that adds guests, and keeps them in final
 * fields. The static bind method walks a fixed chain of ID lookups, each cast to its expected
 * widget type, and each guarded by a null check. The walk ends at the first miss or, after the
 * last success, in the private constructor, which copies every reference into its field. The root
 * is cast rather than searched and is stored as both coordinatorRoot and coordinator. A missing
 * view produces a NullPointerException whose message carries the resource name of the first ID not
 * found.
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
import com.dallatro.app.todo.custom.FabGuestAddView;

import app.res.IdIds;
import androidx.viewbinding.ViewBindings;

/**
 * GuestAddBinding.java
 * =====================
 * 视图绑定类。
 *
 * - 通过 bind(View) 一次性查找并绑定布局中的所有 View 引用
 * - 根视图为 CoordinatorLayout，浮动按钮为 FabGuestAddView
 */
public final class GuestAddBinding {

    /** RelativeLayout：空状态容器 */
    public final RelativeLayout emptyStateLayout;

    /** ImageView：顶部图片 */
    public final ImageView headerImage;

    /** ImageButton：返回按钮 */
    public final ImageButton backButton;

    /** MaterialButton：添加按钮 */
    public final MaterialButton addButton;

    /** HorizontalScrollView：筛选标签行（可横向滚动） */
    public final HorizontalScrollView chipScroll;

    /** FabGuestAddView：浮动添加按钮 */
    public final FabGuestAddView fabAddGuest;

    /** MaterialButton：筛选-全部 */
    public final MaterialButton filterAllButton;

    /** MaterialButton：筛选-待发送 */
    public final MaterialButton filterPendingButton;

    /** MaterialButton：筛选-已接受 */
    public final MaterialButton filterDoneButton;

    /** MaterialButton：排序按钮 */
    public final MaterialButton sortButton;

    /** MaterialButton：清空列表按钮 */
    public final MaterialButton clearButton;

    /** MaterialTextView：大标题 */
    public final MaterialTextView titleText;

    /** MaterialTextView：副标题 */
    public final MaterialTextView subtitleText;

    /** TextView：数量文字 */
    public final TextView countText;

    /** View：分隔线 */
    public final View divider;

    /** AppBarLayout：顶部标题栏 */
    public final AppBarLayout appBar;

    /** RelativeLayout：主内容区布局容器 */
    public final RelativeLayout contentLayout;

    /** Toolbar：工具栏 */
    public final Toolbar toolbar;

    /** CoordinatorLayout：根视图，通过构造注入 */
    private final CoordinatorLayout coordinatorRoot;

    /** CoordinatorLayout：此布局本身的引用（即 root） */
    public final CoordinatorLayout coordinator;

    /**
     * 私有构造函数：通过 bind() 静态工厂方法创建实例。
     */
    private GuestAddBinding(
            CoordinatorLayout coordinatorRoot,
            AppBarLayout appBar, ImageButton backButton, MaterialButton addButton,
            FabGuestAddView fabAddGuest, ImageView headerImage, MaterialTextView titleText,
            CoordinatorLayout coordinator, MaterialButton filterAllButton,
            MaterialButton filterPendingButton, MaterialButton filterDoneButton,
            MaterialButton sortButton, MaterialButton clearButton,
            RelativeLayout emptyStateLayout, HorizontalScrollView chipScroll,
            View divider, Toolbar toolbar,
            MaterialTextView subtitleText, TextView countText, RelativeLayout contentLayout) {

        // The same root object is passed here and again as coordinator, so coordinatorRoot and
        // coordinator always refer to one view; only coordinator is public.
        this.coordinatorRoot = coordinatorRoot;
        this.appBar = appBar;
        this.backButton = backButton;
        this.addButton = addButton;
        // fabAddGuest is the only field of the custom FabGuestAddView type; it was found under
        // IdIds.fabView, the same ID name used for the floating button in the other coordinator
        // binding.
        this.fabAddGuest = fabAddGuest;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.coordinator = coordinator;
        this.filterAllButton = filterAllButton;
        this.filterPendingButton = filterPendingButton;
        this.filterDoneButton = filterDoneButton;
        this.sortButton = sortButton;
        // clearButton is the field this binding has beyond the sort and filter buttons; bind fills
        // it from IdIds.trailingButton.
        this.clearButton = clearButton;
        this.emptyStateLayout = emptyStateLayout;
        // Unlike the other coordinator binding, the horizontal scroller is exposed under its
        // lookup name chipScroll.
        this.chipScroll = chipScroll;
        this.divider = divider;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.countText = countText;
        // All fields are final and written once here, so a GuestAddBinding keeps the views of one
        // root for its lifetime; a new root needs a new bind call.
        this.contentLayout = contentLayout;
    }

    /**
     * 静态工厂方法：从根视图中查找并绑定所有子视图。
     * @param root 根视图（CoordinatorLayout）
     * @return 绑定好的 GuestAddBinding 实例
     * @throws NullPointerException 任何视图 ID 找不到时抛出
     */
    public static GuestAddBinding bind(View root) {
        // id is set immediately before each lookup and not touched after it. When a lookup returns
        // null, id still names that view, which the throw at the end relies on.
        int id = IdIds.appBar;
        // ViewBindings.findChildViewById(root, id) 在 root 的子树中按 ID 查找 View
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
        // Each successful check opens the next lookup. A null anywhere skips all deeper blocks, so
        // later views are never searched once an earlier one is missing.
        if (appBar != null) {
            id = IdIds.backButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (backButton != null) {
                id = IdIds.addButton;
                MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                if (addButton != null) {
                    id = IdIds.fabView;
                    // The ID is IdIds.fabView but the cast is to FabGuestAddView. A view under
                    // that ID of another class throws ClassCastException, since only null results
                    // lead to the missing-view path.
                    FabGuestAddView fabAddGuest = (FabGuestAddView) ViewBindings.findChildViewById(root, id);
                    if (fabAddGuest != null) {
                        id = IdIds.headerImage;
                        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (headerImage != null) {
                            id = IdIds.titleText;
                            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                            // After the title, the root itself is cast to CoordinatorLayout. This
                            // cannot return null, so it has no check and does not update id; a
                            // root of another type throws ClassCastException here.
                            if (titleText != null) {
                                CoordinatorLayout coordinator = (CoordinatorLayout) root;
                                id = IdIds.filterAllButton;
                                MaterialButton filterAllButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                if (filterAllButton != null) {
                                    id = IdIds.filterPendingButton;
                                    MaterialButton filterPendingButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                    if (filterPendingButton != null) {
                                        id = IdIds.filterDoneButton;
                                        MaterialButton filterDoneButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                        if (filterDoneButton != null) {
                                            // Here the sort button has its own IdIds.sortButton
                                            // lookup. The trailing ID is used next, for the clear
                                            // button.
                                            id = IdIds.sortButton;
                                            MaterialButton sortButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                            if (sortButton != null) {
                                                // clearButton comes from IdIds.trailingButton. If
                                                // the layout lacks that ID, the error message names
                                                // the trailing button, not a clear button.
                                                id = IdIds.trailingButton;
                                                MaterialButton clearButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                if (clearButton != null) {
                                                    id = IdIds.emptyStateLayout;
                                                    RelativeLayout emptyStateLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                    if (emptyStateLayout != null) {
                                                        id = IdIds.chipScroll;
                                                        HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
                                                        if (chipScroll != null) {
                                                            // The divider is kept as a plain View, so any widget
                                                            // with this ID passes; the null check is the only
                                                            // requirement on it.
                                                            id = IdIds.divider;
                                                            View divider = ViewBindings.findChildViewById(root, id);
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
                                                                            // contentLayout is the final lookup of eighteen.
                                                                            // Reaching the constructor means every searched view
                                                                            // was found and the root cast succeeded.
                                                                            if (contentLayout != null) {
                                                                                // coordinator is passed twice, first for
                                                                                // coordinatorRoot and again for the public
                                                                                // coordinator field, so both hold the root.
                                                                                return new GuestAddBinding(
                                                                                        coordinator, appBar, backButton, addButton,
                                                                                        fabAddGuest, headerImage, titleText, coordinator,
                                                                                        filterAllButton, filterPendingButton, filterDoneButton,
                                                                                        sortButton, clearButton, emptyStateLayout, chipScroll,
                                                                                        divider, toolbar, subtitleText, countText, contentLayout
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
        }
        // id 为第一个找不到的视图 ID
        String missingId = root.getResources().getResourceName(id);
        // Example: if everything up to sortButton is found but IdIds.trailingButton returns null,
        // id still holds the trailing ID, and the message ends with its package-qualified name
        // from getResourceName. An id that matches no resource would make getResourceName throw
        // Resources.NotFoundException before this line.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
