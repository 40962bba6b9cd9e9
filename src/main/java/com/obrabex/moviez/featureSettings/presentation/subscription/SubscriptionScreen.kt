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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
 * Collects view model state and hands plain values to SubscriptionScreenContent, which holds no
 * view model itself. onProceed receives the chosen plan's id.
 */
@Composable
fun SubscriptionScreen(
    model: SubscriptionViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
    onProceed: (String) -> Unit = {},
) {
    // Each emission from the view model's flows triggers recomposition with the new value.
    val planState = model.planState.collectAsState()
    val subscriptionState = model.subscriptionState.collectAsState()

    SubscriptionScreenContent(
        onBackClicked = onBackClicked,
        onProceed = onProceed,
        plansState = planState.value,
        subscriptionState = subscriptionState.value,
    )
}

@Composable
fun SubscriptionScreenContent(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit = {},
    onProceed: (String) -> Unit = {},
    plansState: PlansState,
    subscriptionState: SubscriptionState,
) {
    // Index into the plan list, saved across recreation; it starts at 0, so the first plan is
    // preselected. It is not reset when the plans reload.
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
                // The back button is 35dp, inset by 8dp horizontally and 4dp vertically within the
                // top bar row.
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
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = null,
                        )
                    },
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
            // Vertical padding on an empty Spacer adds space above and below, giving 16 + 16 =
            // 32dp of height. The last Spacer uses height(16.dp) for only 16dp.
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
            Spacer(modifier = Modifier.height(16.dp))
            // Use the lambda's own state, not plansState, inside the branches so outgoing content
            // keeps drawing the state it was created with during the transition.
            AnimatedContent(
                targetState = plansState,
                content = {
                    when (it) {
                        is Success -> {
                            // onProceed reads selectedIndex when the button is clicked, not when
                            // this is composed, so the id sent is for the plan selected at that
                            // moment.
                            Plans(
                                plans = it.data,
                                onClick = { index -> selectedIndex.intValue = index },
                                selectedIndex = selectedIndex.intValue,
                                onProceed = { onProceed(it.data[selectedIndex.intValue].id) },
                                subscriptionState = subscriptionState,
                            )
                        }

                        is RequestError -> {
                            // Destructures the error into its first two components. Their order in
                            // RequestError decides which value is printed first.
                            val (error, message) = it
                            Box(
                                modifier = Modifier,
                                contentAlignment = Alignment.TopCenter,
                            ) {
                                // Even when plans fail to load, a subscription state equal to
                                // Success(true) replaces the error text with the success message.
                                // The comparison is by value, so any Success holding true matches.
                                Text(
                                    text = if (subscriptionState == Success(
                                            true,
                                        )
                                    ) "Successfully subscribed!" else "$error $message",
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                            }
                        }

                        Loading -> {
                            Box(
                                modifier = Modifier,
                                contentAlignment = Alignment.TopCenter,
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    CircularProgressIndicator()
                                    Text(
                                        text = "Configuring the store",
                                        modifier = Modifier.padding(
                                            start = 8.dp,
                                        ),
                                        style = MaterialTheme.typography.labelMedium,
                                    )
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}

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
        // The card and its radio button both report the same index, so tapping either selects the
        // plan.
        itemsIndexed(plans) { index, it ->
            Card(onClick = { onClick(index) }) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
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
            // The subscription state drives the footer: Loading shows a spinner, Success shows the
            // button, and RequestError shows nothing, so no action is offered after a failure.
            when (subscriptionState) {
                // Shows a spinner in place of the button while the subscription request is
                // running, so it cannot be started again from here.
                Loading -> {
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
                }

                is Success -> {
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (subscriptionState.data) {
                            } else {
                                onProceed()
                            }
                        },
                    ) {
                        // A Success holding true means already subscribed and shows "Done". False
                        // shows "Proceed", and only that case calls onProceed.
                        Text(
                            text = if (subscriptionState.data) "Done" else "Proceed",
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }

                is RequestError -> {}
            }
        }
    }
}
