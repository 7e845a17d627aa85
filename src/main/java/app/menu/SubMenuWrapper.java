/*
 * Adapts a SupportSubMenu to the platform SubMenu interface. Each header and icon setter forwards
 * to the wrapped object and returns this wrapper so chained calls keep using it. getItem passes
 * the wrapped item through the inherited getMenuItemWrapper.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import compat.SupportSubMenu;

class SubMenuWrapper extends BaseMenuWrapper implements SubMenu {
    /**
     * Typed as SupportSubMenu so the SubMenu-specific calls below need no cast.
     */
    private final SupportSubMenu wrapped;

    SubMenuWrapper(Context context, SupportSubMenu object) {
        super(context, object);
        this.wrapped = object;
    }

    @Override
    public void clearHeader() {
        this.wrapped.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        // Returns what getMenuItemWrapper gives for the wrapped item instead of that item
        // directly.
        return getMenuItemWrapper(this.wrapped.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int n) {
        this.wrapped.setHeaderIcon(n);
        // Returning this rather than the wrapped menu's result keeps callers chaining on the
        // wrapper.
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        this.wrapped.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int n) {
        this.wrapped.setHeaderTitle(n);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        this.wrapped.setHeaderTitle(charSequence);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.wrapped.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int n) {
        this.wrapped.setIcon(n);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable drawable) {
        this.wrapped.setIcon(drawable);
        return this;
    }
}
