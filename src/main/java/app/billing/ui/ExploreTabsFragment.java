/*
 * Builds the explore screen: a tab strip bound to a ViewPager2 whose pages come from
 * MainPagerAdapter. onCreateView inflates the layout and hands the binding to a
 * ViewBindingHolderImpl, and onViewCreated reads that binding back to wire the pager, the tab
 * mediator and a search observer. The VideoViewModel is created lazily against the host activity's
 * store and factory. The fragment therefore shares one instance with anything else in the same
 * activity that asks the activity for it.
 */
package app.billing.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.recipe.adapters.MainPagerAdapter;
import app.ui.binding.ExploreBinding;
import app.viewmodels.VideoViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.helpers.ViewBindingHolderImpl;

public final class ExploreTabsFragment extends Fragment {
    public static final int INITIAL_TAB = 0;

    public final ViewBindingHolderImpl<ExploreBinding> bindingHolder = new ViewBindingHolderImpl<>();
    /**
     * On first getValue the lazy takes the ViewModelStore of the activity returned by
     * OwnerSupplier and the activity's default factory from FactorySupplier. Both call
     * requireActivity, so the value must not be read before the fragment is attached.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this,
                    Reflection.getOrCreateKotlinClass(VideoViewModel.class),
                    () -> new OwnerSupplier(this).invoke().getViewModelStore(),
                    new FactorySupplier(this));

    static class OwnerSupplier implements Function0<ViewModelStoreOwner> {
        final Fragment $this_activityViewModels;

        OwnerSupplier(Fragment $this_activityViewModels) {
            this.$this_activityViewModels = $this_activityViewModels;
        }

        @Override
        public ViewModelStoreOwner invoke() {
            FragmentActivity activityRequired = this.$this_activityViewModels.requireActivity();
            return activityRequired;
        }
    }

    static class FactorySupplier implements Function0<ViewModelProvider.Factory> {
        final Fragment $this_activityViewModels;

        FactorySupplier(Fragment $this_activityViewModels) {
            this.$this_activityViewModels = $this_activityViewModels;
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory =
                    this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
            return defaultViewModelProviderFactory;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_explore_search, container, false);
        // id records the last view looked up, so the exception below names whichever required view
        // was missing: tab_layout if the first lookup fails, view_pager if only the second does.
        int id = R.id.tab_layout;
        View viewFindViewById = inflate.findViewById(R.id.tab_layout);
        if (viewFindViewById != null) {
            TabLayout tabLayout = (TabLayout) viewFindViewById;
            id = R.id.view_pager;
            View viewFindViewById2 = inflate.findViewById(R.id.view_pager);
            if (viewFindViewById2 != null) {
                return this.bindingHolder.attach(new ExploreBinding((LinearLayout) inflate, tabLayout, (ViewPager2) viewFindViewById2), this);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ExploreBinding binding = this.bindingHolder.binding;
        // Without a binding in the holder nothing is wired, and the pager is left without an
        // adapter.
        if (binding  == null) {
            return;
        }
        ViewPager2 viewPager = binding.viewPager;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        viewPager.setAdapter(new MainPagerAdapter(this));
        TabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager2 = binding.viewPager;
        // The mediator is attached only after the pager has its adapter, since
        // TabLayoutMediator.attach throws when the ViewPager2 has none. TabConfigurator is called
        // for each tab with its position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                new TabConfigurator(this));
        tabLayoutMediator.attach();
        ((VideoViewModel) this.viewModel.getValue()).searchLiveData.observe(getViewLifecycleOwner(), new ExploreSearchObserver(binding));
    }
}
