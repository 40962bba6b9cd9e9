package com.obrabex.moviez.featureSettings.presentation.paymentMethods

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas used by the payment method screen. */
object ComposableSingletonsPaymentMethodScreenKt {

	/** Back arrow icon. */
	internal val backIcon: @Composable () -> Unit = {
		// With a null contentDescription, screen readers announce nothing for this icon.
		// The tint is read from MaterialTheme during composition, so it follows whichever
		// color scheme is active, dark or light.
		Icon(
			imageVector = Icons.AutoMirrored.Filled.ArrowBack,
			contentDescription = null,
			modifier = Modifier.padding(8.dp),
			tint = MaterialTheme.colorScheme.onBackground
		)
	}

	/** Label of the payment button. */
	internal val completePaymentLabel: @Composable RowScope.() -> Unit = {
		Text(text = "COMPLETE PAYMENT")
	}
}
