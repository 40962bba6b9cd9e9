/*
 * Turns Firebase Cloud Messaging pushes into system notifications that open MainActivity.
 * onMessageReceived reads title, body and imageUrl from the data payload and, separately, any
 * notification payload, and hands each to sendNotification. Both post under id 0, so the later one
 * replaces the earlier. sendNotification builds the notification and creates the channel on
 * Android O and later. It posts either at once or after Coil has loaded the image. Token refreshes
 * are only logged.
 */
package com.obrabex.moviez.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obrabex.moviez.MainActivity
import com.obrabex.moviez.R

class MessagingService : FirebaseMessagingService() {
    /**
     * Used only by sendRegistrationToServer; other logging goes through Logger.
     */
    private val TAG = "MyFirebaseMsgService"
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Log the sender
        Logger.d("From: ${remoteMessage.from}")

        Logger.d("Message data payload: ${remoteMessage.data}")

        // Handle the data payload
        val title = remoteMessage.data["title"]
        val body = remoteMessage.data["body"]
        val imageUrl = remoteMessage.data["imageUrl"]

        // Both keys must be present; imageUrl is optional and may be absent.
        if (title != null && body != null) {
            sendNotification(title, body, imageUrl)
        }

        // Check if message contains a notification payload
        remoteMessage.notification?.let { notification ->
            Logger.d("Message Notification Body: ${notification.body}")

            // Missing title or body fall back to fixed text, so any notification payload leads to
            // a posted notification.
            val title = notification.title ?: "New Message"
            val body = notification.body ?: ""

            sendNotification(title, body, null)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d("Refreshed token received")
        sendRegistrationToServer(token)
    }

    // Only logs that a token was handed over
    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer")
    }

    private fun sendNotification(
        title: String,
        messageBody: String,
        imageUrl: String?
    ) {
        val context = this
        // CLEAR_TOP finishes any activities above an existing MainActivity in its task when the
        // notification is tapped.
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; FLAG_ONE_SHOT lets the
        // intent be sent once.
        val flag =
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT

        // Request code 0 for every message, so all pushes share the same PendingIntent identity.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, flag)

        // The channel id is the value of a string resource, and the channel below is created under
        // that same id.
        val channelId = getString(R.string.notification_channel_name)

        // Create the initial notification builder
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.films)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Channels exist only from API 26; recreating an existing channel keeps the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // If we have an image URL, load it and add to notification
        if (imageUrl != null) {
            // Create image loader
            val imageLoader = ImageLoader(context)

            // Build image request
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(
                    object : Target {
                        // Coil calls back here once the image is loaded, so with an image URL the
                        // notification appears only after loading finishes.
                        override fun onSuccess(
                            result: Drawable
                        ) {
                            // Only a BitmapDrawable yields the bitmap that BigPictureStyle needs;
                            // other drawables leave the plain layout.
                            val bitmap =
                                (result as? BitmapDrawable)?.bitmap

                            if (bitmap != null) {
                                notificationBuilder.setStyle(
                                    NotificationCompat
                                        .BigPictureStyle()
                                        .bigPicture(bitmap)
                                )
                            }

                            // Show notification
                            notificationManager.notify(
                                0,
                                notificationBuilder.build()
                            )
                        }

                        // On a failed load the same builder is posted without the picture, so the
                        // message still shows.
                        override fun onError(error: Drawable?) {
                            // Show notification without image
                            notificationManager.notify(
                                0,
                                notificationBuilder.build()
                            )
                        }
                    }
                )
                .build()

            // Execute the request
            imageLoader.enqueue(request)
        } else {
            // Show notification immediately if no image
            notificationManager.notify(0, notificationBuilder.build())
        }
    }
}
