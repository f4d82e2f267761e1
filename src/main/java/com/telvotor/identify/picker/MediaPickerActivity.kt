/*
 * Shows the device's images in a three-column grid and lets the user pick one, loading media
 * through the view model only once the storage read permission is held. The lambda given to
 * PickerAdapter stores the tapped item in selectedInfo and runs onActivityResult with request 274,
 * which passes the list and the pick to pickCallback when the parameters ask for confirmation. A
 * false result, or no callback at all, finishes the screen. A modal popup lists folders through
 * FolderFilterAdapter, and PickerAdapter.showFolder narrows the grid to one folder by each
 * picture's parent directory. The companion callbacks are shared by every instance; finish clears
 * pickCallback.
 */
package com.telvotor.identify.picker

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil
import base.BaseActivity
import ui.LoadingDialog
import app.media.picker.PickerFolder
import app.media.picker.PickerInfo
import app.classify.ActivityObserver
import com.permissionx.guolindev.PermissionMediator
import app.runnable.AlbumPermissionCallback
import app.ui.ClickDispatcher
import com.bumptech.glide.Glide
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.FontTextView
import com.widget.storin.picker.vm.MediaPickerViewModel
import app.camera.ObserverDispatcher
import androidx.core.content.ContextCompat
import java.io.File
import databinding.FolderFilterItemBinding
import databinding.ItemPickerBinding
import databinding.MediaPickerBinding

class MediaPickerActivity : BaseActivity() {
    companion object {
        /**
         * Invoked on every onResume, including the first one after onCreate.
         */
        var resumeCallback: (() -> Unit)? = null
        /**
         * Receives the list, the picked item (or null) and true; returning true keeps this screen
         * open, while false closes it.
         */
        var pickCallback: ((List<PickerInfo>, PickerInfo?, Boolean) -> Boolean)? = null
    }

    /**
     * Read from the "extra_picker_param" extra in onCreate; while it is null, request 274 does
     * nothing.
     */
    var pickerParam: PickerConfig.PickerParams? = null
    val viewModel: MediaPickerViewModel by viewModels()
    var selectedInfo: PickerInfo? = null
    val mediaList: ArrayList<PickerInfo> by lazy {
        ArrayList()
    }
    val pickerAdapter: PickerAdapter  by lazy {
        PickerAdapter { _, info ->
            selectedInfo = info
            // There is no preview page to confirm on (request 274): a tap confirms the pick.
            onActivityResult(274, RESULT_OK, null)
        }
    }
    /**
     * Assigned in onCreate before any view is touched, so no view may be reached before that.
     */
    lateinit var viewBinding: MediaPickerBinding
    val popupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this)
    }
    val folderAdapter: FolderFilterAdapter by lazy {
        FolderFilterAdapter()
    }
    var folderRowHeight: Int = 0
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Clearing after super.finish means a later instance starts with no handler left from this
     * one.
     */
    override fun finish() {
        super.finish()
        pickCallback = null
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result changes nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            274 -> {
                data?.getStringExtra("path")
                // If the parameters are missing or needsConfirm is false, the pick is only stored
                // in selectedInfo and the screen stays open.
                pickerParam?.let { param ->
                    if (param.needsConfirm) {
                        pickCallback?.let {
                            if (!it(mediaList, selectedInfo, true)) {
                                finish()
                            }
                        } ?: finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The binding must be inflated and set as content before the toolbar, grid and permission
        // views below are configured.
        viewBinding = MediaPickerBinding.inflate(layoutInflater, null, false)
        setContentView(viewBinding.root)

        pickerParam = intent.getParcelableExtra<PickerConfig.PickerParams>("extra_picker_param")

        folderRowHeight = DisplayUtil.dpToPx(this, 40)

        viewBinding.toolbar.apply {
            setup()
            setTitle(R.string.devFoundGallery)
        }
        viewBinding.recyclerView.apply {
            // Three columns; GridSpacingDecoration reads this span count to place its gaps.
            layoutManager = GridLayoutManager(this@MediaPickerActivity, 3)
            addItemDecoration(GridSpacingDecoration(DisplayUtil.dpToPx(this@MediaPickerActivity, 3)))
            adapter = pickerAdapter
        }
        popupWindow.apply {
            width = DisplayUtil.dpToPx(this@MediaPickerActivity, 150)
            anchorView = viewBinding.placeholder
            setAdapter(folderAdapter)
            // A modal popup takes focus, so outside touches go to the popup, not to the grid below
            // it.
            isModal = true
            setBackgroundDrawable(getDrawable(R.drawable.bg_media_filter_popup))
            setDropDownGravity(Gravity.BOTTOM)
            setOnItemClickListener(FilterSelectListener(this@MediaPickerActivity))
        }
        viewModel.mediaLiveData.observe(this, ActivityObserver(1, this))

        viewModel.folderLiveData.observe(this, ObserverDispatcher(2, this))

        viewBinding.confirmButton.setOnClickListener(ClickDispatcher(5, this))

        // Holds exactly one permission, which is why only index 0 is checked below.
        val permissionList = ArrayList<String>()
        // From Android 13, storage reads are split by media type, and images need
        // READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add("android.permission.READ_MEDIA_IMAGES")
        } else {
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE")
        }
        // Without the grant, the hint is shown, the button is wired, and a request starts at once;
        // no media load starts on this path.
        if (ContextCompat.checkSelfPermission(
                this, permissionList[0]
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            viewBinding.permissionMessage.text =
                getString(R.string.galleryPermissionHint, getString(R.string.app_name))
            viewBinding.permissionButton.setOnClickListener(PermissionRequestClick(0, this, permissionList))
            PermissionMediator(this).permissions(permissionList).request(AlbumPermissionCallback(4, this))
        } else {
            // With the grant already held, the permission UI is hidden and loading starts behind
            // the loading dialog.
            viewBinding.permissionGroup.visibility = View.GONE
            viewModel.loadMedia(this)
            loadingDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
    }

    inner class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Uses the layout position, so the column follows where the view sits in the grid.
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            // 获取列数
            val spanCount = if (parent.layoutManager is GridLayoutManager) {
                (parent.layoutManager as GridLayoutManager).spanCount
            } else {
                // With one column, column and itemSpacing are both 0, so only the bottom gap is
                // applied.
                1  // 默认不分列
            }

            // 计算当前项所在的列
            val column = position % spanCount

            // 设置左侧和右侧的间距
            val itemSpacing = spacing * (spanCount - 1) / spanCount
            // Example with spacing 9 and 3 columns: itemSpacing is 6, giving left/right of 0/6,
            // 3/3 and 6/0, so every inner gap is 9 and the outer edges get none.
            val leftSpacing = (spacing - itemSpacing) * column
            val rightSpacing = itemSpacing - leftSpacing

            // 设置布局边距
            outRect.left = leftSpacing
            outRect.right = rightSpacing

            // 不设置顶部间距，底部间距为 spacing
            outRect.top = 0
            // Each row gets a bottom gap equal to the column gap.
            outRect.bottom = spacing
        }
    }

    /**
     * Feeds the folder popup; selectedFolder is compared with == (equals) to decide which row
     * shows the check icon.
     */
    class FolderFilterAdapter : BaseAdapter() {
        val filterInfos: ArrayList<PickerFolder> by lazy {
            ArrayList()
        }
        var selectedFolder: PickerFolder? = null
        override fun getCount(): Int {
            return filterInfos.size
        }

        override fun getItem(position: Int): Any {
            return filterInfos[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView through the ViewHolder kept in its tag, so inflation and view lookup
         * happen only for new rows.
         */
        override fun getView(
            position: Int, convertView: View?, parent: ViewGroup?
        ): View {
            var view = convertView
            val viewHolder: ViewHolder
            if (view == null) {
                val inflater = LayoutInflater.from(parent?.context)

                view = inflater.inflate(R.layout.folder_filter_item, null, false)

                val textView = view.findViewById<FontTextView>(R.id.folder_name_text)
                val imageView = view.findViewById<ImageView>(R.id.check_icon)

                // When either view is missing from the layout, it throws with that view's resource
                // name.
                if (textView != null && imageView != null) {
                    viewHolder = ViewHolder(FolderFilterItemBinding(view as ConstraintLayout, textView, imageView))
                } else {
                    val missingId = if (textView == null) R.id.folder_name_text else R.id.check_icon
                    val missingView = "Missing required view with ID: ${view.resources.getResourceName(missingId)}"
                    throw NullPointerException(missingView)
                }

                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }
            val current = filterInfos[position]
            viewHolder.viewBinding.folderNameText.text = current.folderName
            // INVISIBLE, not GONE, keeps the icon's space so unchecked rows keep the same layout
            // as the checked one.
            viewHolder.viewBinding.checkIcon.visibility = if (current == selectedFolder) View.VISIBLE else View.INVISIBLE

            return view
        }

        inner class ViewHolder(val viewBinding: FolderFilterItemBinding)
    }

    /**
     * Inner, so showFolder can read the activity's viewModel.
     */
    inner class PickerAdapter(val onItemClick: (Int, PickerInfo) -> Unit) :
        RecyclerView.Adapter<PickerViewHolder>() {
        val dataList: ArrayList<PickerInfo> by lazy {
            ArrayList()
        }

        override fun getItemCount() = dataList.size

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): PickerViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            val viewBinding = ItemPickerBinding.inflate(inflater)

            return PickerViewHolder(viewBinding).also {
                // The listener is built with the new holder and this adapter.
                viewBinding.root.setOnClickListener(ItemClickListener(it, this))
            }
        }

        override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
            val item = dataList[position]
            holder.viewBinding.apply {
                // Glide is bound to the thumbnail view, and centerCrop fills the ImageView by
                // cropping the picture's overflow.
                Glide.with(thumbnail).load(item.uri).centerCrop().into(thumbnail)
            }
        }

        /** Shows the pictures of folder (every picture for the "all" folder). */
        fun showFolder(folder: PickerFolder) {
            // Uses the view model's current value, so before media arrive the grid simply empties.
            val all = viewModel.mediaLiveData.value.orEmpty()
            dataList.clear()
            // The path "all" keeps every picture; any other folder keeps only pictures whose
            // direct parent directory matches exactly, e.g. /sdcard/DCIM/Camera/a.jpg matches
            // /sdcard/DCIM/Camera but not /sdcard/DCIM. A null path becomes File(""), whose parent
            // is null.
            dataList.addAll(if (folder.path == "all") all else all.filter { File(it.path.orEmpty()).parent == folder.path })
            // The whole list is replaced, so the grid redraws every item.
            notifyDataSetChanged()
        }
    }

    class PickerViewHolder(val viewBinding: ItemPickerBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
