package sk.talberel.recipe.search.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.billing.ui.DeleteAllClickListener
import app.billing.ui.ShopItemListObserver
import app.billing.ui.ShopItemStateObserver
import app.data.entities.Category
import app.data.entities.Grocery
import app.recipe.adapters.GroceryAdapter
import app.ui.addgrocery.AddGroceryDialogFragment
import app.ui.binding.ListScreenBinding
import app.viewmodels.GroceryCategoryViewModel
import app.viewmodels.setAllGroceriesChecked
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.R

/**
 * The shopping list: groceries under their category headers, with add, check all, share and clear
 * in the options menu. The observers fill the adapter, the share text and the menu items.
 */
class ShopItemFragment : Fragment() {
    val viewModel: GroceryCategoryViewModel by viewModels()
    lateinit var binding: ListScreenBinding
    lateinit var groceriesAdapter: GroceryAdapter

    // Categories offered by the add and edit sheet
    @JvmField val items = mutableListOf<Category>()
    @JvmField var shareText = ""
    @JvmField var allChecked = false
    @JvmField var checkAllMenuItem: MenuItem? = null
    @JvmField var shareMenuItem: MenuItem? = null
    @JvmField var clearMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.bind(inflater.inflate(R.layout.fragment_list, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rowBinding.label.setText(R.string.shop_list_empty)
        groceriesAdapter = GroceryAdapter(this)
        binding.list.adapter = groceriesAdapter
        viewModel.categoriesWithGroceries.observe(viewLifecycleOwner, ShopItemListObserver(this))
        viewModel.categories.observe(viewLifecycleOwner, ShopItemStateObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shop_items, menu)
        checkAllMenuItem = menu.findItem(R.id.shop_check_all)
        shareMenuItem = menu.findItem(R.id.shop_share)
        clearMenuItem = menu.findItem(R.id.shop_clear)
        // A list that arrived before the menu sets the new items too
        viewModel.categoriesWithGroceries.value?.let { ShopItemListObserver(this).onChanged(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.shop_add -> showEditDialog(Grocery(0, 0, "", null, false))
            // Unchecks every grocery when all are checked, otherwise checks them all
            R.id.shop_check_all -> viewModel.viewModelScope.launch {
                viewModel.setAllGroceriesChecked(!allChecked)
            }
            R.id.shop_share -> startActivity(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText)
            )
            R.id.shop_clear -> AlertDialog.Builder(requireContext())
                .setMessage(R.string.shop_clear_confirm)
                .setPositiveButton(R.string.shop_clear, DeleteAllClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Opens the add and edit sheet for the grocery; an id of 0 adds a new one.
     */
    fun showEditDialog(grocery: Grocery) {
        val dialog = AddGroceryDialogFragment()
        dialog.grocery = grocery
        dialog.categories.addAll(items)
        dialog.show(childFragmentManager, null)
    }
}
