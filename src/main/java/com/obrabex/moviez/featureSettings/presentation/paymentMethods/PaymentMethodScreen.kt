/*
 * Shows a payment method picker that starts a subscription checkout. The stateful entry point
 * collects the view model's state and forwards each access code it emits to the activity's
 * subscription manager, then passes state and callbacks to a stateless content composable. The
 * content draws one selectable card per entry from paymentMethods and keeps the chosen index
 * itself. The button sends the chosen label to paySubscription. While isPaymentLoading is true a
 * spinner replaces the button, and a non-empty error string is shown underneath.
 */
package com.obrabex.moviez.featureSettings.presentation.paymentMethods

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obrabex.moviez.MainActivity
import com.obrabex.moviez.R

@Composable
fun PaymentMethodScreen(
    onBackClicked: () -> Unit,
    model: PaymentMethodViewModel = hiltViewModel(),
) {
    // collectAsState turns the view model's state stream into Compose state, so each new emission
    // recomposes the content with the latest loading flag and error.
    val state by model.paymentMethodState.collectAsState()
    // Read here so the effect below can reach the activity; when the context is not a
    // MainActivity, the safe cast yields null and the emitted code is dropped without launching
    // anything.
    val context = LocalContext.current
    // Each access code opens the checkout. Collection runs while this screen stays composed, and
    // keying on Unit keeps recomposition from restarting it.
    LaunchedEffect(Unit) { model.accessCode.collect { (context as? MainActivity)?.subscriptionManager?.launch(it) } }
    // Passing a method reference keeps the content free of the view model, so it can be driven
    // with any PaymentMethodState.
    PaymentMethodScreenContent(
        onBackClicked = onBackClicked,
        paymentMethodState = state,
        onCompletePayment = model::paySubscription,
    )
}

/**
 * Stateless layout with a top bar holding a back button and title, then the method cards, the pay
 * action and an optional error line. Every input comes from the parameters except the selected
 * card index.
 */
@Composable
fun PaymentMethodScreenContent(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit,
    paymentMethodState: PaymentMethodState,
    onCompletePayment: (paymentMethod: String) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                FloatingActionButton(
                    onClick = onBackClicked,
                    modifier =
                        Modifier
                            .padding(
                                horizontal = 8.dp,
                                vertical = 4.dp,
                            ).size(35.dp),
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.background,
                    elevation =
                        FloatingActionButtonDefaults.bottomAppBarFabElevation(
                            defaultElevation = 2.dp,
                        ),
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = null,
                    )
                }
                Spacer(modifier = Modifier.width(40.dp))
                Text(
                    text = "Payment Methods",
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Selection lives only in this composition and starts at 0, so the first entry, MPESA,
            // is preselected; remember does not survive the screen leaving composition.
            var selectedPaymentMethod by remember { mutableIntStateOf(0) }
            // paymentMethods builds a new list on each call, but its order is fixed, so the index
            // stored on click still points at the same entry.
            paymentMethods().forEachIndexed { index, item ->
                MethodCard(
                    onClick = { selectedPaymentMethod = index },
                    selected = selectedPaymentMethod == index,
                    label = item.label,
                    icon = item.icon,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Switches with an animation between spinner and button whenever the loading flag
                // flips; while loading, the button is not composed, so it cannot be tapped again.
                AnimatedContent(targetState = paymentMethodState.isPaymentLoading) { isLoading ->
                    if (isLoading) {
                        CircularProgressIndicator(strokeWidth = 1.dp)
                    } else {
                        Button(
                            onClick = {
                                onCompletePayment(paymentMethods()[selectedPaymentMethod].label)
                            },
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp),
                            shape = RoundedCornerShape(0.dp),
                        ) {
                            Text(text = "Complete Payment")
                        }
                    }
                }
            }

            // An empty string means no error; any other text animates into view and animates out
            // again once the state clears it.
            AnimatedVisibility(visible = paymentMethodState.error.isNotEmpty()) {
                Text(
                    text = paymentMethodState.error,
                    modifier = Modifier.padding(8.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }
    }
}

/**
 * Labels double as the value handed to paySubscription, so renaming one changes what the view
 * model receives.
 */
fun paymentMethods(): List<PaymentMethod> =
    listOf(
        PaymentMethod("MPESA", R.drawable.ic_mpesa),
        PaymentMethod("CARD", R.drawable.ic_credit_card),
    )

/**
 * Selectable row for one payment method; selection is shown only through the border width, and
 * tapping just reports the click upward.
 */
@Composable
fun MethodCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selected: Boolean,
    label: String,
    @DrawableRes icon: Int,
) {
    // Animates the border from 0.5dp to 2dp when the card becomes selected, and back again when
    // another card is picked.
    val border by animateDpAsState(targetValue = if (selected) 2.dp else 0.5.dp)
    // clickable covers the whole surface, so a tap anywhere on the card selects it.
    Surface(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
        border = BorderStroke(border, MaterialTheme.colorScheme.primary),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative with no content description; the label text next to it
            // carries the meaning.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(text = label)
        }
    }
}
