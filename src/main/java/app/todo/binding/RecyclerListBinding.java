/*
 * Finds the four child views of a list screen under a RelativeLayout root and keeps them in final
 * fields. bind searches them in order: header, action button, RecyclerView, empty text. It stops
 * at the first null. Only after all four succeed does it cast the root and pass that single object
 * as both rootLayout and contentLayout. A missing child raises a NullPointerException naming its
 * resource.
 */
package app.todo.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.res.IdIds;
import androidx.viewbinding.ViewBindings;

/**
 * RecyclerListBinding.java
 * =========================
 * 列表布局的视图绑定类。
 *
 * - 通过 bind(View) 一次性查找并绑定布局中的所有 View 引用
 *
 * 结构：
 * - rootLayout：根布局（RelativeLayout）
 * - headerLayout：标题栏容器
 * - actionButton：操作按钮
 * - recyclerView：列表
 * - emptyText：空状态文字
 */
public final class RecyclerListBinding {

    /** MaterialTextView：空状态提示文字 */
    public final MaterialTextView emptyText;

    /** RelativeLayout：标题栏容器 */
    public final RelativeLayout headerLayout;

    /** RecyclerView：列表 */
    public final RecyclerView recyclerView;

    /** RelativeLayout：根布局容器，通过构造注入 */
    private final RelativeLayout rootLayout;

    /** RelativeLayout：contentLayout 引用（在当前布局中即 rootLayout） */
    public final RelativeLayout contentLayout;

    /** MaterialButton：操作按钮 */
    public final MaterialButton actionButton;

    /**
     * 私有构造函数：通过 bind() 静态工厂方法创建实例。
     */
    private RecyclerListBinding(
            RelativeLayout rootLayout,
            RelativeLayout headerLayout,
            MaterialButton actionButton,
            RecyclerView recyclerView,
            MaterialTextView emptyText,
            RelativeLayout contentLayout) {
        // rootLayout and contentLayout always receive the same root object from bind, so the
        // public contentLayout is the root; rootLayout is its private copy.
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
    }

    /**
     * 静态工厂方法：从根视图中查找并绑定所有子视图。
     * @param root 根视图（RelativeLayout）
     * @return 绑定好的 RecyclerListBinding 实例
     * @throws NullPointerException 任何视图 ID 找不到时抛出
     */
    public static RecyclerListBinding bind(View root) {
        // id is set before each lookup and not after, so on a null result it still holds the ID
        // that failed, which the message at the end reports.
        int id = IdIds.headerLayout;
        // ViewBindings.findChildViewById(root, id) 在 root 的子树中按 ID 查找 View
        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (headerLayout != null) {
            id = IdIds.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (actionButton != null) {
                id = IdIds.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    id = IdIds.emptyText;
                    MaterialTextView emptyText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                    // The root is cast only after all four children are found. A root that is not
                    // a RelativeLayout throws ClassCastException here instead of the missing-view
                    // exception.
                    if (emptyText != null) {
                        // rootLayout 和 contentLayout 都是同一个 root，直接强转一次
                        RelativeLayout rootLayout = (RelativeLayout) root;
                        // 所有视图都找到，构造 RecyclerListBinding 实例返回
                        return new RecyclerListBinding(
                                rootLayout, headerLayout, actionButton, recyclerView, emptyText, rootLayout
                        );
                    }
                }
            }
        }
        // id 为第一个找不到的视图 ID
        String missingId = root.getResources().getResourceName(id);
        // Example: if the header and action button are found but the RecyclerView is not, id holds
        // IdIds.recyclerView, and getResourceName supplies its package-qualified name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
