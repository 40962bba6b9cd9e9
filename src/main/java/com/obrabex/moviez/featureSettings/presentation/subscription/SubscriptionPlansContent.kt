package com.obrabex.moviez.featureSettings.presentation.subscription

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Animated content of the subscription screen: error text, loading indicator or the plan list.
private class SubscriptionPlansContent(
  private val selectedIndex: MutableIntState,
  private val onProceed: (String) -> Unit,
  private val subscriptionState: SubscriptionState
) : @Composable (AnimatedContentScope.(PlansState) -> Unit) {
  @Composable
  override fun invoke(scope: AnimatedContentScope, state: PlansState) {
    when (state) {
      is PlansState.Error -> {
        // The error and loading states use the same full-width, centered, top-aligned row.
        Row(
          modifier = Modifier
            .fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.Top,
        ) {
          Text(text = state.message)
        }
      }

      PlansState.Loading -> {
        Row(
          modifier = Modifier
            .fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.Top,
        ) {
          CircularProgressIndicator(
            strokeWidth = 1.dp
          )
        }
      }

      is PlansState.Success -> {
        // The selection lives in the caller's MutableIntState, and reading intValue here
        // recomposes Plans when it changes. onProceed reads the index at click time, so it must
        // lie within state.plans, for example 0..2 for three plans.
        Plans(
          plans = state.plans,
          onSelect = {
            selectedIndex.intValue = it
          },
          selectedIndex = selectedIndex.intValue,
          onProceed = {
            onProceed(state.plans[selectedIndex.intValue].id)
          },
          subscriptionState = subscriptionState
        )
      }
    }
  }
}
