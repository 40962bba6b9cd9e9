/*
 * Renders a premium-subscription screen where the user picks a billing plan and proceeds with it.
 * SubscriptionScreen collects the view model's plan and subscription state flows and passes their
 * current values to SubscriptionScreenContent. That composable draws a fixed header, then shows an
 * error, a spinner or the Plans list, depending on the plan state. The selected plan index lives
 * in saved state in SubscriptionScreenContent. Plans only reports taps back through onClick, and
 * the proceed button calls up to the place where the index becomes a plan id for onProceed. Plans
 * also reads SubscriptionState to show a payment error and to swap the button for a loading row.
 */
package com.obrabex.moviez.featureSettings.presentation.subscription

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.R
import com.obrabex.moviez.featureSettings.data.dtos.Mode

/**
 * Connects the view model to the stateless content. Each new emission on either flow updates the
 * State read here, which recomposes the content with the new values.
 */
@Composable
fun SubscriptionScreen(
    model: SubscriptionViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
    onProceed: (String) -> Unit = {},
) {
    // collectAsState collects only while this composable is in the composition, and it starts from
    // the flow's current value.
    val planState = model.planState.collectAsState()
    val subscriptionState = model.subscriptionState.collectAsState()

    // Passing .value rather than the State objects means any change to either flow recomposes the
    // content with plain snapshots of both.
    SubscriptionScreenContent(
        onBackClicked = onBackClicked,
        onProceed = onProceed,
        plansState = planState.value,
        subscriptionState = subscriptionState.value,
    )
}

/**
 * Takes both states as plain parameters and has no-op defaults for its callbacks, so it renders
 * from whatever values it is given without needing a view model.
 */
@Composable
fun SubscriptionScreenContent(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit = {},
    onProceed: (String) -> Unit = {},
    plansState: PlansState,
    subscriptionState: SubscriptionState,
) {
    // rememberSaveable keeps the chosen index across configuration changes and saved-state
    // restoration. It starts at 0, so the first plan shows as selected once plans load. It is not
    // reset when the plan list changes, so a reload keeps the same position even if a different
    // plan now sits there.
    val selectedIndex = rememberSaveable { mutableIntStateOf(0) }
    Scaffold(
        modifier = modifier,
        topBar = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 20.dp,
                        vertical = 10.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back control is a small 35dp circular button with light elevation that only
                // calls onBackClicked. Its icon comes from the shared closeIcon content lambda.
                FloatingActionButton(
                    onClick = onBackClicked,
                    modifier = Modifier
                        .padding(
                            horizontal = 8.dp,
                            vertical = 4.dp,
                        )
                        .size(35.dp),
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.surface,
                    elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(2.dp),
                    content = ComposableSingletonsSubscriptionScreenKt.closeIcon,
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_premium),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            // A padding-only Spacer has no content of its own, so 16dp above and 16dp below give a
            // 32dp gap in total.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            Text(
                text = "UPGRADE TO PREMIUM",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            Text(
                text = "Eliminate ads, unlock exclusive content, and enjoy faster streaming with our premium subscription.",
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Light),
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
            Text(
                text = "Choose your plan",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            )
            // This gap is 16dp, half the padding-based spacers above, because height sets the size
            // directly.
            Spacer(modifier = Modifier.height(16.dp))
            // The content swaps with an animation whenever plansState changes to an unequal value,
            // for example from Loading to Success. The lambda branches on its own argument, so the
            // outgoing content keeps drawing its old state during the transition.
            AnimatedContent(
                targetState = plansState,
                content = {
                    when (it) {
                        is PlansState.Error -> {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The message from the state is shown unchanged, centred, with no
                                // retry action here.
                                Text(text = it.message)
                            }
                        }

                        PlansState.Loading -> {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The thin 1dp stroke sets this spinner apart from the larger
                                // default one used during payment.
                                CircularProgressIndicator(strokeWidth = 1.dp)
                            }
                        }

                        is PlansState.Success -> {
                            // The selection lives in selectedIndex, and reading intValue here
                            // recomposes Plans when it changes. onProceed reads the index at click
                            // time; with no plan at that index (none loaded, or fewer after a
                            // reload), nothing proceeds.
                            Plans(
                                plans = it.plans,
                                onClick = { index -> selectedIndex.intValue = index },
                                selectedIndex = selectedIndex.intValue,
                                onProceed = { it.plans.getOrNull(selectedIndex.intValue)?.let { plan -> onProceed(plan.id) } },
                                subscriptionState = subscriptionState,
                            )
                        }
                    }
                },
            )
        }
    }
}

/**
 * Shows one card per plan and then a final row with the payment status and the proceed button. It
 * holds no selection of its own: the radio state comes from selectedIndex, and tapping either the
 * card or the radio calls onClick with that card's index.
 */
@Composable
fun Plans(
    modifier: Modifier = Modifier,
    plans: List<Mode>,
    onClick: (Int) -> Unit,
    selectedIndex: Int,
    onProceed: () -> Unit,
    subscriptionState: SubscriptionState,
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The index given here is the same position that selectedIndex stores, so selection
        // follows list order and not plan identity.
        itemsIndexed(plans) { index, it ->
            Card(onClick = { onClick(index) }) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Exactly one radio is on while selectedIndex falls within the list. If
                    // selectedIndex is out of range, none is on, and proceeding does nothing
                    // upstream.
                    RadioButton(
                        selected = selectedIndex == index,
                        onClick = { onClick(index) },
                    )
                    Text(
                        text = it.billingDescription,
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
            }
        }
        item {
            // A spinner replaces the button while a payment request is running, so it cannot be
            // started twice; a failed request leaves its error above the button.
            if (subscriptionState.error.isNotEmpty()) {
                // Shown only when the error string is non-empty, so an empty string means "no
                // error".
                Text(
                    text = subscriptionState.error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            if (subscriptionState.isPaymentLoading) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator()
                    Text(
                        text = "Setting up the platform",
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            } else {
                // The button is always enabled. Whether a tap does anything depends on the
                // caller's onProceed, which ignores indices with no plan.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onProceed,
                    content = ComposableSingletonsSubscriptionScreenKt.proceedLabel,
                )
            }
        }
    }
}

/** A plan as the list shows it, e.g. "4.99 / 1 month(s)". */
val Mode.billingDescription: String
    get() = "%.2f / %d month(s)".format(amount, period)
