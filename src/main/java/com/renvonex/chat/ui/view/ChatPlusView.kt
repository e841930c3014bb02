package com.renvonex.chat.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.renvonex.chat.R
import com.renvonex.chat.ui.Chat.P2PChat.BaseChatActivity
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.yanzhenjie.permission.runtime.Permission

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ChatPlusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This is the target of the latest camera capture, read once the capture returns. It is null
     * if creating the file failed.
     */
    var imageFile: File? = null
    var imageUri: Uri? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_plus, this, true)

        findViewById<ConstraintLayout>(R.id.clAlbum).setOnClickListener {
            // Context must be an Activity or the cast throws. Album results come back with request
            // code 3.
            ReqPermissionUtils.request(context, Permission.Group.STORAGE, context.getString(R.string.permission_photo_message), {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                (context as Activity).startActivityForResult(intent, 3)
            })
        }

        findViewById<ConstraintLayout>(R.id.clCamera).setOnClickListener {
            // The camera path needs both the camera and storage permission groups.
            ReqPermissionUtils.request(context, Permission.Group.CAMERA + Permission.Group.STORAGE, context.getString(R.string.permission_photo_message), {
                startCameraCapture(this)
            })
        }
    }

    companion object {
        @JvmStatic
        fun startCameraCapture(view: ChatPlusView) {
            var imgFile: File? = null

            try {
                val dir = File(BaseChatActivity.chatImageDir)

                if (!dir.exists()) {
                    dir.mkdirs()
                }

                // The file is named IMG_yyyyMMdd_HHmmss.jpg. For example, a capture at 09:30:15
                // gets a name ending _093015.jpg.
                imgFile = File("${dir.absolutePath}${File.separator}${"IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"}")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This is assigned even when null, which clears any earlier file.
            view.imageFile = imgFile

            if (imgFile != null) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    view.imageUri = FileProvider.getUriForFile(view.context, "com.renvonex.chat.fileprovider", imgFile)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, view.imageUri)
                } else {
                    // On this branch imageUri is left unchanged.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile))
                }
                (view.context as Activity).startActivityForResult(intent, 2)
            }
        }
    }
}
