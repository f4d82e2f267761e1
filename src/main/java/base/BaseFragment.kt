package base

import androidx.fragment.app.Fragment

/** The screens' common fragment base. */
open class BaseFragment : Fragment()
