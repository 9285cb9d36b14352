package app.data.dao;

import androidx.lifecycle.LiveData;

import app.data.entities.CookingTimer;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Reads and writes timer rows; the list comes ordered by id.
 */
public abstract class TimerDao {

  public abstract LiveData<List<CookingTimer>> getTimers();

  /**
   * Delivers null when no timer has this id.
   */
  public abstract Object get(long id, Continuation<? super CookingTimer> continuation);

  public abstract Object insert(CookingTimer timer, Continuation<? super Long> continuation);

  public abstract Object update(CookingTimer timer, Continuation<? super Unit> continuation);

  public abstract Object delete(CookingTimer timer, Continuation<? super Unit> continuation);
}
