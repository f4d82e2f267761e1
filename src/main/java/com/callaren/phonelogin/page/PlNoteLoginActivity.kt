package com.callaren.phonelogin.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import app.login.AnimatorEndListener
import app.login.ListenerRegistry
import app.login.LogUtil
import app.login.LoginViewBinding
import app.login.ViewCreator
import app.util.AppUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener,Bean  {

    companion object {
        /**
         * This key names the intent extra and is also the key inside the Bundle that initNavGraph
         * attaches as the default value of the ARG_TYPE_EXTRA graph argument.
         */
        const val EXTRA_SHOW_ALI_LOGIN = "is_show_ali_login"
        const val ARG_TYPE_EXTRA = "type_extra"
        const val EXTRA_OPEN_TYPE = "open_type"

        /** Opens the SMS login page, reporting openType to the host once it is open. */
        fun start(activity: Activity, isShowAliLogin: Boolean, openType: String) {
            activity.startActivity(Intent(activity, PlNoteLoginActivity::class.java).apply {
                putExtra(EXTRA_SHOW_ALI_LOGIN, isShowAliLogin)
                putExtra(EXTRA_OPEN_TYPE, openType)
            })
        }

        /**
         * 布局进入动画
         */
        fun slideIn(activity: PlNoteLoginActivity) {
            // 初始位置：屏幕下方
            activity.binding.fragmentContainer.translationY=activity.binding.fragmentContainer.height.toFloat()
            // 执行动画
            activity.binding.fragmentContainer.animate()
                ?.translationY(0f)
                ?.setDuration(200)
                ?.start()
        }
    }

    /**
     * Inflated on first access. setContentView, slideIn and finish all read this same instance.
     */
    private val binding by lazy {
         ViewCreator(this, 1).invoke() as LoginViewBinding
    }

    private fun initNavGraph() {
        val isShowAli = intent.getBooleanExtra(EXTRA_SHOW_ALI_LOGIN, false)
        // With no open type in the intent, "dire_open" is reported to the callback.
        val openType = intent.getStringExtra(EXTRA_OPEN_TYPE)?:"dire_open"
        LogUtil.log("PhoneLoginHelper", "openType:$openType")
        PhoneLoginHelper.mPlCallback?.onLoginPageOpen(openType)
        val host = supportFragmentManager.findFragmentById(
            R.id.pl_nav_host_fragment
        ) as NavHostFragment
        val graph =host.navController.graph
        // This mutates the controller's current graph in place. The flag reaches destinations only
        // as the default Bundle of the ARG_TYPE_EXTRA argument, under the EXTRA_SHOW_ALI_LOGIN key.
        val navGraph = graph.apply {
            val bundle:Bundle = Bundle().apply {
                putBoolean(EXTRA_SHOW_ALI_LOGIN, isShowAli)
            }
            val argumentBuilder =NavArgument.Builder().apply {
                setDefaultValue(bundle)
            }
            val argument = argumentBuilder.build()
            addArgument(ARG_TYPE_EXTRA,argument)
        }
        // 进入动画
        binding.fragmentContainer.post { slideIn(this) }
    }


    /**
     * super.finish runs only when the 200 ms slide-out ends, so the activity stays on screen until
     * the animator listener fires.
     */
    override fun finish() {
        // 执行动画
        binding.fragmentContainer.animate()
            .translationY(binding.fragmentContainer.height.toFloat())
            .setListener( AnimatorEndListener { super.finish() })
            .setDuration(200)
            .start()

    }

    /** Activity.finish() without the slide-out. */
    fun superFinish() = super.finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        // 屏蔽默认的切换动画
        overridePendingTransition(0, 0)
        // Called before super.onCreate so the system enter transition is suppressed and only the
        // slide-in animation shows.
        super.onCreate(savedInstanceState)

        // 配置沉浸式状态栏
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_FULLSCREEN lets content draw under the transparent status bar.
            // LIGHT_STATUS_BAR switches the status bar icons to a dark colour.
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            statusBarColor = Color.TRANSPARENT
        }

        ListenerRegistry.registry.apply {
            LogUtil.log("PhoneLoginHelper", "register:${this.contains(this@PlNoteLoginActivity)}")
            // The contains check keeps this instance in the registry at most once. Registry
            // callbacks reach closePage, which closes the page.
            if (!contains(this@PlNoteLoginActivity)){
                add(this@PlNoteLoginActivity)
            }
        }
        // Must precede initNavGraph, because the nav host fragment is looked up in this layout.
        setContentView(binding.rootLayout)
        // 构建并应用动态 NavGraph
        initNavGraph()
    }

    override fun onDestroy() {
        // The fragment adds a keyboard listener to this window, and it is removed here when the
        // activity goes away.
        AppUtils.removeKeyboardListener(window)
        ListenerRegistry.registry.apply {
            LogUtil.log("PhoneLoginHelper", "unRegister:${this.contains(this@PlNoteLoginActivity)}")
            if (contains(this@PlNoteLoginActivity)){
                remove(this@PlNoteLoginActivity)
            }
        }
        super.onDestroy()
    }

    override fun closePage() {
        finish()
    }
}
