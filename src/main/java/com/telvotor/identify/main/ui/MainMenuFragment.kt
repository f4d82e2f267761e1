/*
 * Builds the main menu screen. The toolbar shows the app name, hides the back button, shows the
 * message button and opens SettingsActivity from its other button. Every feature tile gets a click
 * listener. The multi-classify and plant help tiles navigate directly, and the rest hand off to
 * listener classes built from this fragment and an int. openClassify passes the chosen menu to the
 * classify graph as the "menu" argument, and each nested Runnable calls it, or the range
 * navigation, with a fixed value.
 */
package com.telvotor.identify.main.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.classify.ActionClickListener3
import app.classify.ClassifyClickListener
import app.classify.DialogClickListener
import app.classify.FragmentClickDispatch
import app.click.ContextClickListener
import app.ui.ClickDispatcher
import com.ixrivia.pay.ui.AliPayActivity
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.SettingsActivity

/**
 * The main screen: a tile for each feature. The paid ones report the click and pass
 * PayHelper.requireVip, which runs one of the nested listeners below.
 */
class MainMenuFragment : Fragment(R.layout.ai_fragment_main_menu) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! turns a missing view into an immediate NullPointerException, so the layout must
        // contain every id looked up here.
        val toolbar = view.findViewById<AIToolBar>(R.id.ai_toolbar)!!
        toolbar.setTitle(R.string.app_name)
        toolbar.findViewById<View>(R.id.title_bar_back)!!.visibility = View.GONE
        toolbar.findViewById<View>(R.id.title_bar_btn_msg)!!.visibility = View.VISIBLE
        toolbar.findViewById<View>(R.id.title_bar_btn)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { startActivity(Intent(context, SettingsActivity::class.java)) }
        }
        // Each of these tiles delegates to a listener class given this fragment and an int, so
        // what a tap does is decided in that class, not here. The animal and plant tiles both pass
        // 2, but to different classes.
        tile(view, R.id.ai_object_classify, ClickDispatcher(4, this))
        // Menu 1 goes straight to the classify graph with no further step.
        tile(view, R.id.ai_multi_classify) { openClassify(1) }
        tile(view, R.id.ai_fruits, FragmentClickDispatch(this, 2))
        tile(view, R.id.ai_animal_classify, ClassifyClickListener(2, this))
        tile(view, R.id.ai_plant_classify, ActionClickListener3(2, this))
        tile(view, R.id.ai_dishes_classify, DialogClickListener(this, 1))
        tile(view, R.id.ai_object_ranging, ContextClickListener(this, 3))
        tile(view, R.id.ai_plant_help) {
            findNavController().navigate(R.id.action_mainMenuFragment_to_nav_plant)
        }
        // Every user, a VIP too, reaches the purchase page (expiry, VIP manager) through this tile.
        tile(view, R.id.ai_pay) { AliPayActivity.Launcher.launch(requireContext(), "main_pay", null) }
    }

    /**
     * Every tile goes through this helper, so a missing id fails when the view is created rather
     * than on the first tap.
     */
    private fun tile(root: View, id: Int, listener: View.OnClickListener) =
        root.findViewById<View>(id)!!.setOnClickListener(listener)

    /** Opens ClassifyActivity on one of its menus (0 object, 1 count, 2 fruit … 5 dishes). */
    fun openClassify(menu: Int) = findNavController()
        .navigate(R.id.action_mainMenuFragment_to_nav_classify, bundleOf("menu" to menu))

    /**
     * Runs openClassify(0), the object menu. It and the Runnables below each wrap one fixed target
     * for code that takes a Runnable.
     */
    class OpenClassifyAction(val fragment: MainMenuFragment) : Runnable {
        override fun run() = fragment.openClassify(0)
    }

    class NavigateFruitListener(val fragment: MainMenuFragment) : Runnable {
        override fun run() = fragment.openClassify(2)
    }

    class NavigateAnimalListener(val fragment: MainMenuFragment) : Runnable {
        override fun run() = fragment.openClassify(3)
    }

    class NavigatePlantListener(val fragment: MainMenuFragment) : Runnable {
        override fun run() = fragment.openClassify(4)
    }

    class NavigateDishesListener(val fragment: MainMenuFragment) : Runnable {
        override fun run() = fragment.openClassify(5)
    }

    class NavigateRangingListener(val fragment: MainMenuFragment) : Runnable {
        /**
         * Unlike the others, it skips openClassify, passes no menu and goes to the range graph
         * instead.
         */
        override fun run() =
            fragment.findNavController().navigate(R.id.action_mainMenuFragment_to_nav_range)
    }
}
