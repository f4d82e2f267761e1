package base

import androidx.fragment.app.Fragment

/**
 * The screens' common fragment base (also imported as app.classify.BaseFragment, IoDispatcherHolder,
 * PlNoteLoginActivityCompanion and app.article.BaseFragment).
 */
open class BaseFragment : Fragment()
