package base

import androidx.appcompat.app.AppCompatActivity

/** The screens' common base. */
open class BaseActivity : AppCompatActivity()
