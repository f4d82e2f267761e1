package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The screens' common base (also imported as screens., b7., m8., vip. and app.article.BaseActivity).
 */
open class BaseActivity : AppCompatActivity()
