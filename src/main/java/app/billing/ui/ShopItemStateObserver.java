/*
 * Mirrors each emitted list into the fragment's existing items list by clearing it and adding
 * every new element. Any code holding that same list object sees the update.
 */
package app.billing.ui;

import androidx.lifecycle.Observer;

import java.util.List;

import sk.talberel.recipe.search.ui.fragments.ShopItemFragment;

public final class ShopItemStateObserver implements Observer {
    public final ShopItemFragment fragment;

    public ShopItemStateObserver(ShopItemFragment shopItemFragment) {
        this.fragment = shopItemFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ShopItemFragment fragment = this.fragment;
        List list = (List) obj;
        fragment.items.clear();
        List items = fragment.items;
        items.addAll(list);
    }
}
