/*
 * Shows the classify screen by inflating its layout, confirming that the navigation host and the
 * toolbar are present, and building the view binding by hand before calling init. init passes the
 * launching intent's extras to the navigation graph's current destination and styles the toolbar.
 * The "menu" extra is read once and used in two places: it picks the initial toolbar title, and it
 * is handed to the destination-change title listener. init must run only after viewBinding is
 * assigned, because it reads the toolbar through it.
 */
package com.telvotor.identify.main

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import databinding.ActivityClassifyBinding
import base.BaseActivity
import app.listeners.ClassifyTitleListener

class ClassifyActivity : BaseActivity() {

    lateinit var viewBinding: ActivityClassifyBinding
    
    val toolbar: AIToolBar
        get() = viewBinding.toolbar
        
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated without a parent, and each required child is looked up before the
        // binding is built. A layout missing either ID therefore fails at once with an exception
        // that names the missing resource.
        val view: View = getLayoutInflater().inflate(getLayout(), null, false)
        val navHostId = R.id.nav_host_fragment_content_main
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId) != null) {
            val toolbarId = R.id.toolbar
            val bar = ViewBindings.findChildViewById<AIToolBar>(view, toolbarId)
            if (bar != null) {
                viewBinding = ActivityClassifyBinding(view as ConstraintLayout, bar)
                setContentView(view)
                init()
                return
            }
            throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(toolbarId)}")
        }
        throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(navHostId)}")
    }

    fun init() {
        val extras = intent.extras
        // Bundle.getInt returns 0 when the key is absent, so extras without "menu" select
        // MENU_DEFAULT. The value is null only when the intent carries no extras, and then no
        // title is set here.
        val menu: Int? = extras?.getInt("menu")

        val navController = navController
        val currentDestination = navController?.currentDestination
        // The whole extras Bundle becomes the default value of a "bundle" argument on the current
        // destination. No argument is added when there is no controller or no current destination.
        val navArgument = NavArgument.Builder().setDefaultValue(extras).build()
        currentDestination?.addArgument("bundle", navArgument)
        
        viewBinding.toolbar.apply {
            setup()
            setBackBtnImage(R.drawable.ic_black_back)
            setTitleColor(resources.getColor(R.color.normal_text_color))
            setStatusBarColor(resources.getColor(R.color.system_bar_background))
            setBackListener {
                onBackPressedDispatcher.onBackPressed()
            }
            // Any value other than 0 or 1, including null, leaves the toolbar title unchanged
            // here.
            if (menu == MENU_DEFAULT) {
                setTitle(R.string.text_classify_toolbar)
            } else if (menu == MENU_HOT) {
                setTitle(R.string.text_hot_work)
            } 
        }
        
        if (navController != null) {
            val titleListener = ClassifyTitleListener(this, menu)
            // Also notifies the listener right away with the current destination
            navController.addOnDestinationChangedListener(titleListener)
        }

    }
    
    fun getLayout() = R.layout.activity_classify
    
    /**
     * This returns null when the container fragment is missing or is not a NavHostFragment, which
     * is why init guards every use of the controller.
     */
    val navController: NavController?
        get() {
            val fragment = supportFragmentManager?.findFragmentById(R.id.nav_host_fragment_content_main)
            if (fragment is NavHostFragment) {
                return fragment.navController
            }
            return null
        }
    
    companion object {
        /**
         * These match the integer "menu" extra read in init: 0 selects the classify title and 1
         * selects the hot-work title.
         */
        private const val MENU_DEFAULT = 0
        private const val MENU_HOT = 1
    }
}
