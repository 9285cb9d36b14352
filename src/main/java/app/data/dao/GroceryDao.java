package app.data.dao;

/**
 * Operations that touch every grocery row at once: clearing all rows or setting every checked
 * flag.
 */
public abstract class GroceryDao {

	public abstract Object clearAll(f.j.d_2<? super f.h_2> continuation);

	public abstract Object setAllChecked(boolean checked, f.j.d_2<? super f.h_2> continuation);
}
