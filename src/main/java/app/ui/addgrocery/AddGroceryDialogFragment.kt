/*
 * Bottom sheet that creates or edits one grocery. The caller must set grocery and fill categories
 * before the view is built, and a grocery with an id above 0 counts as an existing one.
 * onViewCreated puts categories in the spinner, fills in the fields for an existing grocery and
 * connects the buttons to listener objects. The spinner stores each pick in selectedCategory, and
 * saveGrocery combines it with the name and note, writes a Grocery through the view model's DAO,
 * then dismisses.
 */
package app.ui.addgrocery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.data.dao.GroceryDaoImpl
import app.data.entities.Category
import app.data.entities.Grocery
import app.ui.binding.ItemEditBinding
import app.viewmodels.GroceryCategoryViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import sk.talberel.recipe.search.R

class AddGroceryDialogFragment : BottomSheetDialogFragment(), AdapterView.OnItemSelectedListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    @JvmField val viewModelLazy = viewModels<GroceryCategoryViewModel>()
    private val viewModel: GroceryCategoryViewModel by viewModelLazy
    val categories = mutableListOf<Category>()
    /**
     * Null until the spinner reports a selection; while it is null, saveGrocery writes nothing.
     */
    private var selectedCategory: Category? = null
    private lateinit var binding: ItemEditBinding
    lateinit var grocery: Grocery

    fun saveGrocery() {
        // Clears an error left by an earlier failed save.
        binding.nameInput.error = null

        val name = binding.nameInput.text?.toString()

        // An empty or missing name keeps the sheet open with the error shown.
        if (name.isNullOrEmpty()) {
            binding.nameInput.requestFocus()
            binding.nameInput.error = getString(R.string.grocery_name_error)
            return
        }

        selectedCategory?.also { category ->
            val note = binding.noteInput.text?.toString()
            // Keeps the id and checked state of grocery, so an edit produces a row with the same
            // id.
            val newGrocery = Grocery(grocery.id, category.id, name, note, grocery.isChecked)
            // Runs in the view model's scope, so the write is not tied to this fragment, which
            // dismiss closes right after.
            viewModel.viewModelScope.launch {
                (viewModel.dao as GroceryDaoImpl).insertGroceries(arrayOf(newGrocery))
            }
        }

        // Runs even when no category was selected.
        dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_add_grocery, container, false)
        binding = ItemEditBinding.bind(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter =
            ArrayAdapter(requireContext(), R.layout.item_spinner, categories)

        binding.spinner.let { spinner ->
            spinner.adapter = adapter
            spinner.onItemSelectedListener = this@AddGroceryDialogFragment
        }
        binding.noteInput.setOnEditorActionListener(DoneEditorActionListener(this))
        binding.buttons.saveButton.setOnClickListener(CloseClickListener(this))
        binding.buttons.deleteButton.apply {
            // A new grocery with id 0 gets a hidden delete button.
            visibility = if (grocery.id > 0) View.VISIBLE else View.GONE
        }

        // set values
        if (grocery.id > 0) {
            binding.nameInput.setText(grocery.name)
            binding.noteInput.setText(grocery.amount)
            // If no category matches categoryId, the spinner keeps its first item.
            categories.firstOrNull { it.id == grocery.categoryId }?.also { category ->
                binding.spinner.setSelection(categories.indexOf(category))
            }
            binding.buttons.deleteButton.setOnClickListener(AddGroceryClickListener(this))
            binding.buttons.saveButton.apply {
                setIconResource(R.drawable.ic_done)
                setText(R.string.save)
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Records the picked item so saveGrocery can use its id.
        selectedCategory = parent?.selectedItem as Category
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
