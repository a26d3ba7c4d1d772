/*
 * Resolves the activity class from the intent through the package manager and builds it with
 * Robolectric. It then lets real time and looper time run together, walks the decor view tree to
 * print its texts, and renders the same view into a bitmap. Native graphics mode is what makes
 * draw() produce real pixels.
 */
package com.project.vivareal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the stand-in backend and the app, launches the launcher
 * activity (or the one the intent URI in -Dstart.uri resolves to), prints the screen's texts and
 * writes target/screen.png. Not part of the suite: run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<VivaApplication>()
        val uri = System.getProperty("start.uri")
        // Without -Dstart.uri, the package's launcher intent is used. With it, the parsed intent
        // is pinned to this package, so it resolves only to the app's own activities.
        val intent = if (uri.isNullOrEmpty()) context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        else Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).setPackage(context.packageName)
        // The class name comes from resolution, so an intent that matches no activity fails here
        // with a NullPointerException.
        val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>, intent).setup().get()
        // Four seconds on both clocks: the backend answers in real time, the screen steps on the looper's.
        repeat(40) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val root = activity.window.decorView
        println("== $name")
        printTexts(root)
        // coerceAtLeast(1) keeps createBitmap from failing when the decor view has a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // target/screen.png is relative to the working directory. Opening the stream fails if no
        // target directory exists there.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== target/screen.png")
    }

    /**
     * Skips invisible and gone subtrees whole. It prints non-blank TextView text and the titles of
     * both toolbar kinds, descends into a Compose root's unmerged semantics tree, then recurses
     * into the children in order.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        (view as? android.widget.Toolbar)?.title?.let { println(it) }
        (view as? androidx.appcompat.widget.Toolbar)?.title?.let { println(it) }
        (view as? androidx.compose.ui.node.RootForTest)?.let { printTexts(it.semanticsOwner.unmergedRootSemanticsNode) }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun printTexts(node: androidx.compose.ui.semantics.SemanticsNode) {
        // getOrElseNullable gives null when the node has no Text property. A node can carry
        // several texts, and each is printed on its own line.
        node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }?.forEach { println(it.text) }
        node.children.forEach { printTexts(it) }
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun backend() = AppStart.backend()
    }
}
