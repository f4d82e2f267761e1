package com.telvotor.identify.main.settings

/** One row of the settings list; [listener] gets the row's position and the row's value. */
abstract class SettingItem<T>(val title: String, val listener: (Int, T) -> Unit)

/** A row that runs its action when tapped. */
class ActionItem(title: String, listener: (Int, ActionItem) -> Unit) : SettingItem<ActionItem>(title, listener)

/** A row with a switch; the listener gets the new state. */
class RadioItem(title: String, var checked: Boolean, listener: (Int, Boolean) -> Unit) : SettingItem<Boolean>(title, listener)
