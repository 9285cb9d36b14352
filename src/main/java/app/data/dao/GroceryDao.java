/*
 * Declares two suspending bulk writes: clear all groceries, and set every grocery's checked flag.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public abstract class GroceryDao {

	public abstract Object clearAll(Continuation<? super Unit> continuation);

	public abstract Object setAllChecked(boolean checked, Continuation<? super Unit> continuation);
}
