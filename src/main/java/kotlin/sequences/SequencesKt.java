package kotlin.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards each static call unchanged, either to SequencesKt__SequenceBuilderKt,
 * SequencesKt__SequencesKt or SequencesKt___SequencesKt, depending on the method.
 */
public abstract class SequencesKt extends SequencesKt___SequencesKt {
    /**
     * a and b share the same Function2 parameter but return an Iterator and a Sequence
     * respectively.
     */
    public static Iterator a(Function2 block) {
		return SequencesKt__SequenceBuilderKt.a(block);
	}
  
	public static Sequence b(Function2 block) {
	  return SequencesKt__SequenceBuilderKt.b(block);
	}
  
    public static Sequence c(Iterator iterator) {
	  return SequencesKt__SequencesKt.c(iterator);
	}
  
    public static Sequence d(Sequence sequence) {
		return SequencesKt__SequencesKt.d(sequence);
	}
  
    public static Sequence e() {
		return SequencesKt__SequencesKt.e();
	}
  
	public static Sequence f(Object initial, Function1 function) {
	  return SequencesKt__SequencesKt.f(initial, function);
	}
  
	public static Sequence g(Function0 function) {
	  return SequencesKt__SequencesKt.g(function);
	}
  
	/**
	 * Varargs: a call with no arguments passes an empty array, not null.
	 */
	public static Sequence h(Object... elements) {
		return SequencesKt__SequencesKt.h(elements);
    }
  
	public static Iterable i(Sequence sequence) {
	  return SequencesKt___SequencesKt.i(sequence);
	}
  
	public static Sequence j(Sequence sequence, int count) {
      return SequencesKt___SequencesKt.j(sequence, count);
    }
  
	public static Sequence k(Sequence sequence, Function1 function) {
	  return SequencesKt___SequencesKt.k(sequence, function);
	}
  	
  	public static Sequence l(Sequence sequence) {
		return SequencesKt___SequencesKt.l(sequence);
    }
  
	public static Object m(Sequence sequence) {
     	return SequencesKt___SequencesKt.m(sequence);
  	}
  
	/**
	 * All nine arguments, including defaultMask and marker, are passed through in order, so
	 * callers must supply every one.
	 */
	public static String p(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix,
			int limit, CharSequence truncated, Function1 transform, int defaultMask, Object marker) {
		return SequencesKt___SequencesKt.p(sequence, separator, prefix, postfix, limit, truncated, transform,
				defaultMask, marker);
	}
  
    public static Object q(Sequence sequence) {
		return SequencesKt___SequencesKt.q(sequence);
    }
  
	public static Sequence r(Sequence sequence, Function1 function) {
		return SequencesKt___SequencesKt.r(sequence, function);
    }
  
	public static Sequence s(Sequence sequence, Function1 function) {
		return SequencesKt___SequencesKt.s(sequence, function);
    }
  
	public static Sequence t(Sequence sequence, Function1 function) {
		return SequencesKt___SequencesKt.t(sequence, function);
    }
  
	/**
	 * v and w both return a raw List taken straight from the delegate.
	 */
	public static List v(Sequence sequence) {
		return SequencesKt___SequencesKt.v(sequence);
    }
  
	public static List w(Sequence sequence) {
		return SequencesKt___SequencesKt.w(sequence);
    }
}
