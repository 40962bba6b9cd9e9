package com.obrabex.moviez.featureSettings.presentation.paymentMethods

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shared composable lambdas used by the payment method screen. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsPaymentMethodScreenKt {

	/** Back arrow icon. */
	internal val backIcon: @Composable () -> Unit =
		composableLambdaInstance(
			133606917,
			false,
			@Composable {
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
		) as @Composable () -> Unit

	/** Label of the payment button. */
	internal val completePaymentLabel: @Composable RowScope.() -> Unit =
		composableLambdaInstance(
			901900297,
			false,
			@Composable { _: RowScope ->
				Text(text = "COMPLETE PAYMENT")
			}
		) as @Composable RowScope.() -> Unit
}
