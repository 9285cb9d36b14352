package sk.talberel.recipe.search.db

import androidx.room.RoomDatabase
import app.data.dao.TimerDao

/**
 * The timers' part of the app database; FlavorDatabase adds the other DAOs.
 */
abstract class MainDatabase : RoomDatabase() {
    abstract fun timerDao(): TimerDao
}
