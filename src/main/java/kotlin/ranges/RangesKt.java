package kotlin.ranges;

import kotlin.random.Random;

/**
 * Forwards each static call to a same-named method on a RangesKt__ or RangesKt___ class, adding no
 * logic, so behaviour lives in those classes.
 */
public abstract class RangesKt extends RangesKt___RangesKt {
  /**
   * Delegates to the RangesKt__RangesKt variant, unlike the other methods here, which go to
   * RangesKt___RangesKt.
   */
  public static ClosedFloatingPointRange b(float start, float end) {
	  return RangesKt__RangesKt.b(start, end);
  }
  
  public static float c(float first, float second) {
	  return RangesKt___RangesKt.c(first, second);
  }
  
  public static int d(int first, int second) {
	  return RangesKt___RangesKt.d(first, second);
  }
  
  public static long e(long first, long second) {
	  return RangesKt___RangesKt.e(first, second);
  }
  
  public static double f(double first, double second) {
	  return RangesKt___RangesKt.f(first, second);
  }
  
  public static float g(float first, float second) {
	  return RangesKt___RangesKt.g(first, second);
  }
  
  public static int h(int first, int second) {
	  return RangesKt___RangesKt.h(first, second);
  }
  
  public static long i(long first, long second) {
	  return RangesKt___RangesKt.i(first, second);
  }
  
  /**
   * The three-argument overloads pass their arguments through in the same order they were given.
   */
  public static double j(double first, double second, double third) {
	  return RangesKt___RangesKt.j(first, second, third);
  }
  
  public static float k(float first, float second, float third) {
	  return RangesKt___RangesKt.k(first, second, third);
  }
  
  public static int l(int first, int second, int third) {
	  return RangesKt___RangesKt.l(first, second, third);
  }
  
  public static long m(long first, long second, long third) {
	  return RangesKt___RangesKt.m(first, second, third);
  }
  
  /**
   * Takes and returns raw Comparable, so callers must cast the result themselves.
   */
  public static Comparable n(Comparable first, Comparable second, Comparable third) {
	  return RangesKt___RangesKt.n(first, second, third);
  }
  
  public static IntProgression o(int first, int second) {
	  return RangesKt___RangesKt.o(first, second);
  }
  
  /**
   * The Random instance is passed through unchanged, so the caller controls seeding.
   */
  public static int p(IntRange range, Random random) {
	  return RangesKt___RangesKt.p(range, random);
  }
  
  public static IntProgression q(IntProgression progression) {
	  return RangesKt___RangesKt.q(progression);
  }
  
  public static IntProgression r(IntProgression progression, int value) {
	  return RangesKt___RangesKt.r(progression, value);
  }
  
  public static IntRange s(int first, int second) {
	  return RangesKt___RangesKt.s(first, second);
  }
}
