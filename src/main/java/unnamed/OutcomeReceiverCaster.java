/*
 * Casts an object to OutcomeReceiver; mismatched types throw ClassCastException, and null returns
 * null.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCaster {

  public static OutcomeReceiver asOutcomeReceiver(Object outcomeReceiver) {
    return (OutcomeReceiver) outcomeReceiver;
  }
}
