// Stand-in for the library me.onebone:toolbar-compose, which no registry serves: only the members the
// detail screens call. The toolbar's children stack at its top; pinned children set its collapsed
// height, the tallest child its expanded height. With ExitUntilCollapsed, scrolling the body up first
// collapses the toolbar, and the body gives back its scroll before the toolbar expands again.
package me.onebone.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

/**
 * The library's ScrollStrategy also has EnterAlways and EnterAlwaysCollapsed; only
 * ExitUntilCollapsed exists here.
 */
enum class ScrollStrategy { ExitUntilCollapsed }

@Stable
class CollapsingToolbarState {
    var height by mutableIntStateOf(Int.MAX_VALUE)
        private set
    internal var minHeight by mutableIntStateOf(0)
    internal var maxHeight by mutableIntStateOf(0)

    /** 1 when fully expanded, 0 when collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height.coerceIn(minHeight, maxHeight) - minHeight).toFloat() / (maxHeight - minHeight))

    /** Grows or shrinks the toolbar by [delta] pixels within its bounds; answers what it took. */
    internal fun dispatch(delta: Float): Float {
        val current = height.coerceIn(minHeight, maxHeight)
        val next = (current + delta).roundToInt().coerceIn(minHeight, maxHeight)
        height = next
        return (next - current).toFloat()
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState() = remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

interface CollapsingToolbarScope {
    /** Keeps this child when the toolbar collapses. */
    fun Modifier.pin(): Modifier = then(PinModifier)
}

interface CollapsingToolbarScaffoldScope

private object PinModifier : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?) = true
}

private object Scopes : CollapsingToolbarScope, CollapsingToolbarScaffoldScope

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState) {
        // Unlike the library's ExitUntilCollapsed connection, which also hands flings to the
        // toolbar in onPreFling and onPostFling, this one moves the toolbar only by scroll deltas,
        // so a fling leaves it where the last scroll left it.
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource) =
                if (available.y < 0) Offset(0f, toolbarState.dispatch(available.y)) else Offset.Zero

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
                if (available.y > 0) Offset(0f, toolbarState.dispatch(available.y)) else Offset.Zero
        }
    }
    Layout(
        content = {
            Layout(content = { Scopes.toolbar() }, modifier = Modifier.clipToBounds()) { children, constraints ->
                val loose = constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)
                val placeables = children.map { it.measure(loose) }
                toolbarState.maxHeight = placeables.maxOfOrNull { it.height } ?: 0
                toolbarState.minHeight = placeables.filterIndexed { i, _ -> children[i].parentData == true }
                    .maxOfOrNull { it.height } ?: 0
                layout(constraints.maxWidth, toolbarState.height.coerceIn(toolbarState.minHeight, toolbarState.maxHeight)) {
                    placeables.forEach { it.place(0, 0) }
                }
            }
            Layout(content = { Scopes.body() }) { children, constraints ->
                val placeables = children.map { it.measure(constraints) }
                layout(constraints.maxWidth, constraints.maxHeight) { placeables.forEach { it.place(0, 0) } }
            }
        },
        modifier = modifier.nestedScroll(connection),
    ) { (toolbarPart, bodyPart), constraints ->
        val top = toolbarPart.measure(constraints.copy(minHeight = 0))
        val rest = (constraints.maxHeight - top.height).coerceAtLeast(0)
        val bottom = bodyPart.measure(constraints.copy(minHeight = rest, maxHeight = rest))
        layout(constraints.maxWidth, constraints.maxHeight) {
            bottom.place(0, top.height)
            top.place(0, 0)
        }
    }
}
