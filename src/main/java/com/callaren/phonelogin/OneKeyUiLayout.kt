package com.callaren.phonelogin

/** Layouts that replace the one-key page's built-in ones; -1 keeps the built-in one. */
data class OneKeyUiLayout(val oneKeyStyleId: Int, val oneKeyLayoutId: Int, val twoKeyLayoutId: Int)

/** A host's own loading dialog (never stored; the built-in one is used). */
interface LoadDialogCallback
