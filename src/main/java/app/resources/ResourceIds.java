/*
 * Holds fixed data only: int constants that are zero-based positions, and int arrays of 32-bit
 * identifiers that such positions select from. Nothing here computes anything; a reader takes an
 * array and a position and uses array[position], so the one rule linking the two kinds of member
 * is that a position must be below the length of the array it is used with. Every non-empty array
 * is in strictly ascending order with no repeated entry, so its entries that begin 0x0101 always
 * come before those that begin 0x7f04. No code here ties a constant to an array; that pairing
 * exists only where they are used.
 */
package app.resources;

// Styleable attribute arrays and the attribute indices into them.
public final class ResourceIds {
	/**
	 * Each int constant is a compile-time constant, so Java copies its value into every class that
	 * reads it, and a changed value takes effect there only after those classes are recompiled.
	 * Values run from 0 up to 0x40, and a constant is a valid subscript only for an array with
	 * more entries than its value. For example, A = 0 fits any non-empty array but not the
	 * zero-length d.
	 */
	public static final int A = 0x00000000;
	/**
	 * Read the hex with care when checking a range. 0x1f is 31, so this position needs an array of
	 * at least 32 entries. That rules out a (29 entries), e (6) and most of the short arrays,
	 * while U (42), d5 (65) and the arrays above a hundred entries are long enough.
	 */
	public static final int A0 = 0x0000001f;
	public static final int A1 = 0x00000000;
	public static final int A2 = 0x00000008;
	public static final int A4 = 0x00000004;
	public static final int A5 = 0x00000016;
	public static final int A6 = 0x00000005;
	/**
	 * Many names share a value: A, A1, D2, E3, K3, L0, N3, O4, P2 and others are all 0, and B, B1,
	 * M0, O3 and others are all 1. Equal values therefore say nothing about which array a name is
	 * used with, and renumbering one of them leaves the others unchanged.
	 */
	public static final int B = 0x00000001;
	public static final int B0 = 0x00000020;
	public static final int B1 = 0x00000001;
	public static final int B2 = 0x00000009;
	public static final int B4 = 0x00000005;
	public static final int B5 = 0x00000017;
	public static final int B6 = 0x00000006;
	public static final int C = 0x00000002;
	public static final int C0 = 0x00000021;
	public static final int C1 = 0x00000002;
	public static final int C4 = 0x00000006;
	public static final int C5 = 0x00000018;
	public static final int C6 = 0x00000007;
	public static final int D = 0x00000003;
	public static final int D0 = 0x00000022;
	public static final int D2 = 0x00000000;
	public static final int D4 = 0x00000007;
	public static final int D5 = 0x00000019;
	public static final int E = 0x00000004;
	public static final int E0 = 0x00000023;
	public static final int E2 = 0x00000001;
	public static final int E3 = 0x00000000;
	public static final int E5 = 0x0000001a;
	public static final int F = 0x00000005;
	public static final int F0 = 0x00000024;
	public static final int F2 = 0x00000002;
	public static final int F5 = 0x0000001b;
	public static final int G = 0x00000006;
	public static final int G0 = 0x00000025;
	public static final int G2 = 0x00000003;
	public static final int G5 = 0x0000001c;
	public static final int H = 0x00000007;
	/**
	 * Values rise along the names in places, but with gaps. G0 is 0x25 while H0 jumps to 0x27, and
	 * later g6 is 0x36 while h6 is 0x39. A constant therefore can't be worked out from its
	 * neighbour by adding one; each value has to be read as written.
	 */
	public static final int H0 = 0x00000027;
	public static final int H2 = 0x00000004;
	public static final int H5 = 0x0000001d;
	public static final int I = 0x00000008;
	public static final int I0 = 0x00000028;
	public static final int I2 = 0x00000005;
	public static final int I5 = 0x0000001e;
	public static final int J = 0x00000009;
	public static final int J0 = 0x00000029;
	public static final int J2 = 0x00000006;
	public static final int J5 = 0x0000001f;
	public static final int K = 0x0000000a;
	public static final int K2 = 0x00000007;
	public static final int K3 = 0x00000000;
	public static final int K5 = 0x00000020;
	public static final int L = 0x0000000b;
	/**
	 * L0 begins again at 0 right after K and K3. Constants whose names end in the same digit don't
	 * form one unbroken count either. For example, A0 is 0x1f while L0 through T0-era values such
	 * as R0 = 6 restart low, so a value must be checked against the array it indexes, not against
	 * nearby names.
	 */
	public static final int L0 = 0x00000000;
	public static final int L2 = 0x00000008;
	public static final int L5 = 0x00000021;
	public static final int M = 0x0000000c;
	public static final int M0 = 0x00000001;
	public static final int M2 = 0x00000009;
	public static final int M5 = 0x00000022;
	public static final int N = 0x0000000d;
	public static final int N0 = 0x00000002;
	public static final int N3 = 0x00000000;
	public static final int N5 = 0x00000023;
	public static final int O = 0x0000000e;
	public static final int O0 = 0x00000003;
	public static final int O3 = 0x00000001;
	public static final int O4 = 0x00000000;
	public static final int O5 = 0x00000024;
	public static final int P = 0x0000000f;
	public static final int P0 = 0x00000004;
	public static final int P2 = 0x00000000;
	public static final int P3 = 0x00000002;
	public static final int P4 = 0x00000001;
	public static final int P5 = 0x00000025;
	public static final int Q = 0x00000010;
	public static final int Q0 = 0x00000005;
	public static final int Q2 = 0x00000001;
	public static final int Q3 = 0x00000003;
	public static final int Q4 = 0x00000002;
	public static final int Q5 = 0x00000026;
	public static final int R = 0x00000011;
	public static final int R0 = 0x00000006;
	public static final int R3 = 0x00000004;
	public static final int R4 = 0x00000003;
	public static final int R5 = 0x00000027;
	public static final int S3 = 0x00000005;
	public static final int S4 = 0x00000004;
	public static final int S5 = 0x00000028;
	public static final int T2 = 0x00000000;
	public static final int T3 = 0x00000006;
	public static final int T4 = 0x00000005;
	public static final int T5 = 0x00000029;
	public static final int U0 = 0x00000000;
	public static final int U1 = 0x00000000;
	public static final int U2 = 0x00000001;
	public static final int U3 = 0x00000007;
	public static final int U4 = 0x00000006;
	public static final int U5 = 0x0000002a;
	public static final int V = 0x00000000;
	public static final int V0 = 0x00000001;
	public static final int V3 = 0x00000008;
	public static final int V4 = 0x00000007;
	public static final int V5 = 0x0000002b;
	public static final int W = 0x00000001;
	public static final int W1 = 0x00000000;
	public static final int W2 = 0x00000000;
	public static final int W3 = 0x00000009;
	public static final int W4 = 0x00000008;
	public static final int W5 = 0x0000002c;
	public static final int X = 0x00000002;
	public static final int X0 = 0x00000000;
	public static final int X1 = 0x00000001;
	public static final int X2 = 0x00000001;
	public static final int X4 = 0x00000009;
	public static final int X5 = 0x0000002d;
	public static final int Y = 0x00000003;
	public static final int Y0 = 0x00000001;
	public static final int Y1 = 0x00000002;
	public static final int Y4 = 0x0000000a;
	public static final int Y5 = 0x0000002e;
	public static final int Z = 0x00000004;
	public static final int Z0 = 0x00000002;
	public static final int Z1 = 0x00000003;
	public static final int Z2 = 0x00000000;
	public static final int Z3 = 0x00000000;
	public static final int Z4 = 0x0000000c;
	public static final int Z5 = 0x0000002f;
	public static final int a0 = 0x00000005;
	public static final int a2 = 0x00000004;
	public static final int a3 = 0x00000001;
	public static final int a4 = 0x00000002;
	public static final int a5 = 0x0000000e;
	public static final int a6 = 0x00000030;
	public static final int b0 = 0x00000006;
	public static final int b2 = 0x00000005;
	public static final int b3 = 0x00000002;
	public static final int b4 = 0x00000003;
	public static final int b6 = 0x00000031;
	public static final int c0 = 0x00000007;
	public static final int c2 = 0x00000006;
	public static final int c4 = 0x00000004;
	public static final int c5 = 0x00000000;
	public static final int c6 = 0x00000032;
	public static final int d0 = 0x00000008;
	public static final int d2 = 0x00000007;
	public static final int d3 = 0x00000000;
	public static final int d4 = 0x00000005;
	public static final int d6 = 0x00000033;
	public static final int e0 = 0x00000009;
	public static final int e2 = 0x00000008;
	public static final int e3 = 0x00000001;
	public static final int e4 = 0x00000006;
	public static final int e5 = 0x00000000;
	public static final int e6 = 0x00000034;
	public static final int f0 = 0x0000000a;
	public static final int f2 = 0x00000009;
	public static final int f3 = 0x00000002;
	public static final int f4 = 0x00000007;
	public static final int f5 = 0x00000001;
	public static final int f6 = 0x00000035;
	public static final int g0 = 0x0000000b;
	public static final int g2 = 0x0000000a;
	public static final int g4 = 0x00000008;
	public static final int g5 = 0x00000002;
	public static final int g6 = 0x00000036;
	public static final int h0 = 0x0000000c;
	public static final int h2 = 0x0000000b;
	public static final int h4 = 0x00000009;
	public static final int h5 = 0x00000003;
	public static final int h6 = 0x00000039;
	public static final int i0 = 0x0000000d;
	public static final int i2 = 0x0000000c;
	public static final int i3 = 0x00000000;
	public static final int i4 = 0x0000000a;
	public static final int i5 = 0x00000004;
	public static final int i6 = 0x0000003a;
	public static final int j0 = 0x0000000e;
	public static final int j2 = 0x0000000d;
	public static final int j3 = 0x00000001;
	public static final int j4 = 0x0000000b;
	public static final int j5 = 0x00000005;
	public static final int j6 = 0x0000003b;
	public static final int k0 = 0x0000000f;
	public static final int k2 = 0x0000000e;
	public static final int k3 = 0x00000002;
	public static final int k4 = 0x0000000c;
	public static final int k5 = 0x00000006;
	public static final int k6 = 0x0000003c;
	public static final int l0 = 0x00000010;
	public static final int l2 = 0x0000000f;
	public static final int l4 = 0x0000000d;
	public static final int l5 = 0x00000007;
	public static final int l6 = 0x0000003d;
	public static final int m0 = 0x00000011;
	public static final int m2 = 0x00000010;
	public static final int m4 = 0x0000000e;
	public static final int m5 = 0x00000008;
	public static final int m6 = 0x0000003e;
	/**
	 * n, o and p hold 0, 1 and 2, and so do q6, r6 and s6, and v1, w1 and the 0-to-2 values of
	 * several other names. Short arrays such as m, m1-sized three-entry arrays like S0 or J6
	 * accept only values 0 to 2, and any of these fits them; larger values do not.
	 */
	public static final int n = 0x00000000;
	public static final int n0 = 0x00000012;
	public static final int n2 = 0x00000013;
	public static final int n4 = 0x0000000f;
	public static final int n5 = 0x00000009;
	/**
	 * At 0x40 (64), o6 is the largest position in the class. Only six arrays have 65 or more
	 * entries: u (127), e1 (124), h1 (122), f1 (115), M1 (76) and d5 (65). In d5, position 64 is
	 * exactly its last entry, 0x7f040440.
	 */
	public static final int n6 = 0x0000003f;
	public static final int o = 0x00000001;
	public static final int o0 = 0x00000013;
	public static final int o2 = 0x00000014;
	public static final int o4 = 0x00000010;
	public static final int o5 = 0x0000000a;
	public static final int o6 = 0x00000040;
	public static final int p = 0x00000002;
	public static final int p0 = 0x00000014;
	public static final int p1 = 0x00000000;
	public static final int p4 = 0x00000011;
	public static final int p5 = 0x0000000b;
	public static final int q0 = 0x00000015;
	public static final int q1 = 0x00000001;
	public static final int q2 = 0x00000000;
	public static final int q4 = 0x00000012;
	public static final int q5 = 0x0000000c;
	public static final int q6 = 0x00000000;
	public static final int r0 = 0x00000016;
	public static final int r2 = 0x00000001;
	public static final int r4 = 0x00000013;
	public static final int r5 = 0x0000000d;
	public static final int r6 = 0x00000001;
	public static final int s0 = 0x00000017;
	public static final int s2 = 0x00000002;
	public static final int s4 = 0x00000014;
	public static final int s5 = 0x0000000e;
	public static final int s6 = 0x00000002;
	public static final int t0 = 0x00000018;
	public static final int t1 = 0x00000000;
	public static final int t4 = 0x00000015;
	public static final int t5 = 0x0000000f;
	public static final int u0 = 0x00000019;
	public static final int u2 = 0x00000001;
	public static final int u5 = 0x00000010;
	public static final int v0 = 0x0000001a;
	public static final int v1 = 0x00000000;
	public static final int v2 = 0x00000002;
	public static final int v5 = 0x00000011;
	public static final int v6 = 0x00000000;
	public static final int w0 = 0x0000001b;
	public static final int w1 = 0x00000001;
	public static final int w2 = 0x00000003;
	public static final int w4 = 0x00000000;
	public static final int w5 = 0x00000012;
	public static final int w6 = 0x00000001;
	public static final int x0 = 0x0000001c;
	public static final int x2 = 0x00000004;
	public static final int x4 = 0x00000001;
	public static final int x5 = 0x00000013;
	public static final int x6 = 0x00000002;
	public static final int y0 = 0x0000001d;
	public static final int y2 = 0x00000006;
	public static final int y4 = 0x00000002;
	public static final int y5 = 0x00000014;
	public static final int y6 = 0x00000003;
	public static final int z0 = 0x0000001e;
	public static final int z2 = 0x00000007;
	public static final int z4 = 0x00000003;
	public static final int z5 = 0x00000015;
	public static final int z6 = 0x00000004;
	/**
	 * Each array lists identifiers in hex, and a caller selects one by position. a has 29 entries,
	 * so valid positions run from 0 to 28: 0 gives 0x7f040045 and 0x1c (28) gives the last,
	 * 0x7f0404ca, while 29 or more throws ArrayIndexOutOfBoundsException. final fixes only the
	 * field's reference, so the elements themselves stay writable and every reader shares this
	 * single array object. Inserting a new identifier at its sorted place shifts every later entry
	 * up by one position.
	 */
	public static final int[] a = {
		0x7f040045,
		0x7f04004c,
		0x7f04004d,
		0x7f04013f,
		0x7f040140,
		0x7f040141,
		0x7f040142,
		0x7f040143,
		0x7f040144,
		0x7f04016a,
		0x7f04017b,
		0x7f04017c,
		0x7f04019e,
		0x7f04020a,
		0x7f040211,
		0x7f040217,
		0x7f040218,
		0x7f04021c,
		0x7f04022f,
		0x7f040244,
		0x7f0402e1,
		0x7f040385,
		0x7f0403b5,
		0x7f0403c0,
		0x7f0403c1,
		0x7f040439,
		0x7f04043d,
		0x7f0404bd,
		0x7f0404ca
	};
	/**
	 * b and c hold one entry each, so 0 is the only valid position for them. Every constant whose
	 * value is 0 fits, and every non-zero constant would fall outside these arrays.
	 */
	public static final int[] b = {
		0x010100b3
	};
	public static final int[] c = {
		0x0101013f
	};
	/**
	 * d has length zero. Every position, 0 included, is out of bounds, and a loop over d runs no
	 * iterations.
	 */
	public static final int[] d = {};
	/**
	 * Five of e's six entries also appear in a, but at other positions. 0x7f04020a is position 13
	 * in a but position 3 in e. A position therefore has meaning only together with its own array,
	 * and the same identifier can't be assumed to sit at the same index in two arrays.
	 */
	public static final int[] e = {
		0x7f040045,
		0x7f04004c,
		0x7f040100,
		0x7f04020a,
		0x7f04043d,
		0x7f0404ca
	};
	public static final int[] f = {
		0x7f0401b4,
		0x7f040235
	};
	/**
	 * g has one 0x0101 entry at position 0, then seven 0x7f04 entries at positions 1–7. The 0x0101
	 * group comes first in every array here because ascending order requires it: any 0x0101xxxx
	 * value is smaller than any 0x7f04xxxx value.
	 */
	public static final int[] g = {
		0x010100f2,
		0x7f040082,
		0x7f040083,
		0x7f0402d3,
		0x7f0402d4,
		0x7f040381,
		0x7f040405,
		0x7f04040d
	};
	/**
	 * h has the same six entries, in the same order, as G4. Each array initializer still creates
	 * its own object, so h == G4 is false and a write to an element of one doesn't show in the
	 * other.
	 */
	public static final int[] h = {
		0x0101011c,
		0x01010194,
		0x01010195,
		0x01010196,
		0x0101030c,
		0x0101030d
	};
	public static final int[] i = {
		0x010100d0,
		0x01010199
	};
	public static final int[] j = {
		0x01010199,
		0x01010449,
		0x0101044a,
		0x0101044b
	};
	/**
	 * k has three 0x0101 entries at positions 0–2, then five 0x7f04 entries at 3–7, for 8 in all.
	 * Position 3 gives 0x7f04019e, which also appears in a, x, m1, n1, r1, V1, v3, x3 and v4 at
	 * different positions in each.
	 */
	public static final int[] k = {
		0x010100d4,
		0x0101048f,
		0x01010540,
		0x7f04019e,
		0x7f0401b5,
		0x7f0402c9,
		0x7f0402ca,
		0x7f04042f
	};
	public static final int[] l = {
		0x7f040429,
		0x7f04042a,
		0x7f04042c,
		0x7f04042d
	};
	public static final int[] m = {
		0x7f0402c4,
		0x7f0402c5,
		0x7f0402c6
	};
	public static final int[] q = {
		0x01010119,
		0x7f040420,
		0x7f0404bb,
		0x7f0404bc
	};
	public static final int[] r = {
		0x01010142,
		0x7f0404b7,
		0x7f0404b8,
		0x7f0404b9
	};
	/**
	 * s holds seven entries, all in the 0x0101 range. Its first entry, 0x01010034, is also the
	 * first entry of t, U, c3, p6 and u6.
	 */
	public static final int[] s = {
		0x01010034,
		0x0101016d,
		0x0101016e,
		0x0101016f,
		0x01010170,
		0x01010392,
		0x01010393
	};
	/**
	 * t has 22 entries: 0x01010034 at position 0, then 21 entries in the 0x7f04 range. All four
	 * 0x7f04 entries of N4 (0x7f0401f5, 0x7f0401fe, 0x7f040467, 0x7f04049e) appear here too, at
	 * positions 16, 17, 20 and 21.
	 */
	public static final int[] t = {
		0x01010034,
		0x7f04003f,
		0x7f040040,
		0x7f040041,
		0x7f040042,
		0x7f040043,
		0x7f04018b,
		0x7f04018c,
		0x7f04018d,
		0x7f04018e,
		0x7f040190,
		0x7f040191,
		0x7f040192,
		0x7f040193,
		0x7f0401a2,
		0x7f0401d4,
		0x7f0401f5,
		0x7f0401fe,
		0x7f040275,
		0x7f0402cc,
		0x7f040467,
		0x7f04049e
	};
	/**
	 * u is the longest array, with 127 entries: two 0x0101 entries at positions 0 and 1, then 125
	 * in the 0x7f04 range. The values 0x7f040002 through 0x7f04000e fill positions 2–14 one apart,
	 * so there position p holds 0x7f040000 + p. 0x7f04000f is absent, so 0x7f040010 sits at
	 * position 15 and that sum no longer holds from then on.
	 */
	public static final int[] u = {
		0x01010057,
		0x010100ae,
		0x7f040002,
		0x7f040003,
		0x7f040004,
		0x7f040005,
		0x7f040006,
		0x7f040007,
		0x7f040008,
		0x7f040009,
		0x7f04000a,
		0x7f04000b,
		0x7f04000c,
		0x7f04000d,
		0x7f04000e,
		0x7f040010,
		0x7f040011,
		0x7f040012,
		0x7f040013,
		0x7f040014,
		0x7f040015,
		0x7f040016,
		0x7f040017,
		0x7f040018,
		0x7f040019,
		0x7f04001a,
		0x7f04001b,
		0x7f04001c,
		0x7f04001d,
		0x7f04001e,
		0x7f04001f,
		0x7f040020,
		0x7f040021,
		0x7f040022,
		0x7f040026,
		0x7f04002a,
		0x7f04002b,
		0x7f04002c,
		0x7f04002d,
		0x7f04003e,
		0x7f040069,
		0x7f04007b,
		0x7f04007c,
		0x7f04007d,
		0x7f04007e,
		0x7f04007f,
		0x7f040085,
		0x7f040086,
		0x7f0400cd,
		0x7f0400d6,
		0x7f04010d,
		0x7f04010e,
		0x7f04010f,
		0x7f040111,
		0x7f040112,
		0x7f040113,
		0x7f040114,
		0x7f040125,
		0x7f040127,
		0x7f040132,
		0x7f04014e,
		0x7f040178,
		0x7f040179,
		0x7f04017a,
		0x7f040181,
		0x7f040186,
		0x7f040197,
		0x7f040198,
		0x7f04019b,
		0x7f04019c,
		0x7f04019d,
		0x7f040217,
		0x7f040229,
		0x7f0402cf,
		0x7f0402d0,
		0x7f0402d1,
		0x7f0402d2,
		0x7f0402d5,
		0x7f0402d6,
		0x7f0402d7,
		0x7f0402d8,
		0x7f0402d9,
		0x7f0402da,
		0x7f0402db,
		0x7f0402dc,
		0x7f0402dd,
		0x7f04039e,
		0x7f04039f,
		0x7f0403a0,
		0x7f0403b4,
		0x7f0403b6,
		0x7f0403c8,
		0x7f0403cb,
		0x7f0403cc,
		0x7f0403cd,
		0x7f0403e4,
		0x7f0403e5,
		0x7f0403e6,
		0x7f0403e7,
		0x7f040417,
		0x7f040418,
		0x7f040445,
		0x7f04047e,
		0x7f040480,
		0x7f040481,
		0x7f040482,
		0x7f040484,
		0x7f040485,
		0x7f040486,
		0x7f040487,
		0x7f040492,
		0x7f040493,
		0x7f0404cc,
		0x7f0404cd,
		0x7f0404d2,
		0x7f0404d3,
		0x7f0404f3,
		0x7f040501,
		0x7f040502,
		0x7f040503,
		0x7f040504,
		0x7f040505,
		0x7f040506,
		0x7f040507,
		0x7f040508,
		0x7f040509,
		0x7f04050a
	};
	/**
	 * v's 12 entries all lie in the 0x7f04 range, so it has no 0x0101 group at the front. Position
	 * 0 gives 0x7f040046 and position 11 gives 0x7f0404f2.
	 */
	public static final int[] v = {
		0x7f040046,
		0x7f040050,
		0x7f040051,
		0x7f040053,
		0x7f040054,
		0x7f040055,
		0x7f040219,
		0x7f04021a,
		0x7f04030d,
		0x7f04038b,
		0x7f0404f1,
		0x7f0404f2
	};
	public static final int[] w = {
		0x01010139,
		0x7f04020f,
		0x7f040230,
		0x7f04035a,
		0x7f0403fb,
		0x7f0403fd,
		0x7f0404db,
		0x7f0404de,
		0x7f0404e0
	};
	public static final int[] x = {
		0x7f04004e,
		0x7f04019e,
		0x7f0401c8,
		0x7f0401c9,
		0x7f0401ca,
		0x7f0401cb,
		0x7f0401cc,
		0x7f040212,
		0x7f040384,
		0x7f040397,
		0x7f040399,
		0x7f04039a
	};
	public static final int[] y = {
		0x01010140,
		0x7f04023e
	};
	/**
	 * z has 19 entries: three 0x0101 entries at positions 0–2, then sixteen 0x7f04 entries. It
	 * ends with 0x7f0403f5 and 0x7f0403f8, a pair that also closes V2 and appears inside U, r1,
	 * V1, N2, X3, x3 and d5.
	 */
	public static final int[] z = {
		0x0101011f,
		0x01010120,
		0x01010440,
		0x7f04004e,
		0x7f04005c,
		0x7f04005d,
		0x7f04005e,
		0x7f04005f,
		0x7f040060,
		0x7f040062,
		0x7f040063,
		0x7f040064,
		0x7f040204,
		0x7f040397,
		0x7f040399,
		0x7f04039a,
		0x7f04039d,
		0x7f0403f5,
		0x7f0403f8
	};
	public static final int[] S = {
		0x7f040030
	};
	/**
	 * T has 13 entries: two 0x0101 entries at positions 0–1, then eleven 0x7f04 entries. Its
	 * 0x7f040145–0x7f04014b stretch skips 0x7f040147 and 0x7f04014a, both of which X3 includes, so
	 * the two arrays list that stretch with different lengths.
	 */
	public static final int[] T = {
		0x0101013f,
		0x01010140,
		0x7f04008a,
		0x7f04008b,
		0x7f04008c,
		0x7f04008e,
		0x7f04008f,
		0x7f040090,
		0x7f040145,
		0x7f040146,
		0x7f040148,
		0x7f040149,
		0x7f04014b
	};
	/**
	 * U has 42 entries: seven 0x0101 entries at positions 0–6 and thirty-five 0x7f04 entries at
	 * 7–41. Any position from 0 to 0x29 (41) is valid, so A0 = 0x1f (31) fits, while 0x2a (42) and
	 * above do not.
	 */
	public static final int[] U = {
		0x01010034,
		0x01010095,
		0x01010098,
		0x010100ab,
		0x0101011f,
		0x0101014f,
		0x010101e5,
		0x7f0400d0,
		0x7f0400d1,
		0x7f0400d4,
		0x7f0400d5,
		0x7f0400d7,
		0x7f0400d8,
		0x7f0400d9,
		0x7f0400db,
		0x7f0400dc,
		0x7f0400dd,
		0x7f0400de,
		0x7f0400df,
		0x7f0400e0,
		0x7f0400e1,
		0x7f0400e6,
		0x7f0400e7,
		0x7f0400e8,
		0x7f0400ea,
		0x7f0400f9,
		0x7f0400fa,
		0x7f0400fb,
		0x7f0400fc,
		0x7f0400fd,
		0x7f0400fe,
		0x7f0400ff,
		0x7f0401ac,
		0x7f040210,
		0x7f04021d,
		0x7f040221,
		0x7f0403d8,
		0x7f0403f5,
		0x7f0403f8,
		0x7f040402,
		0x7f040494,
		0x7f0404a3
	};
	public static final int[] K0 = {
		0x7f0400cf,
		0x7f0400e2,
		0x7f0400e3,
		0x7f0400e4,
		0x7f0403e8,
		0x7f04040e,
		0x7f04040f
	};
	public static final int[] S0 = {
		0x7f040231,
		0x7f040233,
		0x7f040234
	};
	public static final int[] T0 = {
		0x7f0400f5,
		0x7f0400f8
	};
	public static final int[] W0 = {
		0x7f0400f6,
		0x7f040301,
		0x7f0403e9
	};
	/**
	 * a1's 23 entries all lie in the 0x7f04 range. Its run 0x7f0401b7–0x7f0401be fills positions
	 * 4–11 one apart, so position 4 + k holds 0x7f0401b7 + k for k from 0 to 7.
	 */
	public static final int[] a1 = {
		0x7f040104,
		0x7f040105,
		0x7f040106,
		0x7f04014c,
		0x7f0401b7,
		0x7f0401b8,
		0x7f0401b9,
		0x7f0401ba,
		0x7f0401bb,
		0x7f0401bc,
		0x7f0401bd,
		0x7f0401be,
		0x7f0401c7,
		0x7f040200,
		0x7f040311,
		0x7f0403df,
		0x7f0403e1,
		0x7f040430,
		0x7f0404bd,
		0x7f0404bf,
		0x7f0404c0,
		0x7f0404c7,
		0x7f0404cb
	};
	public static final int[] b1 = {
		0x7f04027e,
		0x7f04027f
	};
	public static final int[] c1 = {
		0x010101a5,
		0x0101031f,
		0x01010647,
		0x7f040031,
		0x7f040271
	};
	public static final int[] d1 = {
		0x01010107,
		0x7f040080,
		0x7f040087,
		0x7f040088
	};
	/**
	 * e1 has 124 entries: 27 in the 0x0101 range at positions 0–26, then 97 in the 0x7f04 range.
	 * It shares most of its entries with h1, but the arrays drift apart early. Position 13 is
	 * 0x0101031f here but 0x010101b5 in h1, because h1 inserts two extra entries before it.
	 */
	public static final int[] e1 = {
		0x010100c4,
		0x010100d0,
		0x010100dc,
		0x010100f4,
		0x010100f5,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x0101011f,
		0x01010120,
		0x0101013f,
		0x01010140,
		0x0101031f,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103b5,
		0x010103b6,
		0x010103fa,
		0x01010440,
		0x7f040034,
		0x7f040035,
		0x7f040057,
		0x7f040058,
		0x7f040059,
		0x7f0400c9,
		0x7f04013a,
		0x7f04013b,
		0x7f04018a,
		0x7f0401e1,
		0x7f0401e2,
		0x7f0401e3,
		0x7f0401e4,
		0x7f0401e5,
		0x7f0401e6,
		0x7f0401e7,
		0x7f0401e8,
		0x7f0401e9,
		0x7f0401ea,
		0x7f0401eb,
		0x7f0401ec,
		0x7f0401ed,
		0x7f0401ef,
		0x7f0401f0,
		0x7f0401f1,
		0x7f0401f2,
		0x7f0401f3,
		0x7f040206,
		0x7f040280,
		0x7f040281,
		0x7f040282,
		0x7f040283,
		0x7f040284,
		0x7f040285,
		0x7f040286,
		0x7f040287,
		0x7f040288,
		0x7f040289,
		0x7f04028a,
		0x7f04028b,
		0x7f04028c,
		0x7f04028d,
		0x7f04028e,
		0x7f04028f,
		0x7f040290,
		0x7f040291,
		0x7f040292,
		0x7f040293,
		0x7f040294,
		0x7f040295,
		0x7f040296,
		0x7f040297,
		0x7f040298,
		0x7f040299,
		0x7f04029a,
		0x7f04029b,
		0x7f04029c,
		0x7f04029d,
		0x7f04029e,
		0x7f04029f,
		0x7f0402a0,
		0x7f0402a1,
		0x7f0402a2,
		0x7f0402a3,
		0x7f0402a4,
		0x7f0402a5,
		0x7f0402a6,
		0x7f0402a7,
		0x7f0402a8,
		0x7f0402a9,
		0x7f0402aa,
		0x7f0402ab,
		0x7f0402ac,
		0x7f0402ad,
		0x7f0402af,
		0x7f0402b0,
		0x7f0402b4,
		0x7f0402b5,
		0x7f0402b6,
		0x7f0402b7,
		0x7f0402b8,
		0x7f0402b9,
		0x7f0402ba,
		0x7f0402bd,
		0x7f0402c8,
		0x7f04037b,
		0x7f04037c,
		0x7f0403a6,
		0x7f0403ad,
		0x7f0403b2,
		0x7f0403c2,
		0x7f0403c3,
		0x7f0403c4,
		0x7f0404e3,
		0x7f0404e5,
		0x7f0404e7,
		0x7f0404f8
	};
	/**
	 * f1 has 115 entries: 25 in the 0x0101 range, then 90 in the 0x7f04 range. Its long
	 * 0x7f040280–0x7f0402ad run matches e1 and M1, but it starts at a different position in each
	 * array, so a position taken from one of them selects a different entry in f1.
	 */
	public static final int[] f1 = {
		0x010100c4,
		0x010100d5,
		0x010100d6,
		0x010100d7,
		0x010100d8,
		0x010100d9,
		0x010100dc,
		0x010100f4,
		0x010100f5,
		0x010100f6,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x0101011f,
		0x01010120,
		0x0101013f,
		0x01010140,
		0x010103b3,
		0x010103b4,
		0x010103b5,
		0x010103b6,
		0x01010440,
		0x0101053b,
		0x0101053c,
		0x7f040057,
		0x7f040058,
		0x7f040059,
		0x7f0400c9,
		0x7f0400ee,
		0x7f0400ef,
		0x7f0400f0,
		0x7f0400f1,
		0x7f0400f2,
		0x7f040137,
		0x7f04013a,
		0x7f04013b,
		0x7f0401e1,
		0x7f0401e2,
		0x7f0401e3,
		0x7f0401e4,
		0x7f0401e5,
		0x7f0401e6,
		0x7f0401e7,
		0x7f0401e8,
		0x7f0401e9,
		0x7f0401ea,
		0x7f0401eb,
		0x7f0401ec,
		0x7f0401ed,
		0x7f0401ef,
		0x7f0401f0,
		0x7f0401f1,
		0x7f0401f2,
		0x7f0401f3,
		0x7f040206,
		0x7f040277,
		0x7f040280,
		0x7f040281,
		0x7f040282,
		0x7f040283,
		0x7f040284,
		0x7f040285,
		0x7f040286,
		0x7f040287,
		0x7f040288,
		0x7f040289,
		0x7f04028a,
		0x7f04028b,
		0x7f04028c,
		0x7f04028d,
		0x7f04028e,
		0x7f04028f,
		0x7f040290,
		0x7f040291,
		0x7f040292,
		0x7f040293,
		0x7f040294,
		0x7f040295,
		0x7f040296,
		0x7f040297,
		0x7f040298,
		0x7f040299,
		0x7f04029a,
		0x7f04029b,
		0x7f04029c,
		0x7f04029d,
		0x7f04029e,
		0x7f04029f,
		0x7f0402a0,
		0x7f0402a1,
		0x7f0402a2,
		0x7f0402a3,
		0x7f0402a4,
		0x7f0402a5,
		0x7f0402a6,
		0x7f0402a7,
		0x7f0402a8,
		0x7f0402a9,
		0x7f0402aa,
		0x7f0402ab,
		0x7f0402ac,
		0x7f0402ad,
		0x7f0402af,
		0x7f0402b0,
		0x7f0402b4,
		0x7f0402b5,
		0x7f0402b6,
		0x7f0402b7,
		0x7f0402b8,
		0x7f0402b9,
		0x7f0402ba,
		0x7f0402bd,
		0x7f0402c2,
		0x7f0402c8
	};
	public static final int[] g1 = {
		0x7f04013d,
		0x7f0403b1
	};
	/**
	 * h1 has 122 entries: 29 in the 0x0101 range, then 93. Unlike e1 and f1, its run from
	 * 0x7f040280 onward skips 0x7f040292 and 0x7f0402a9, so every position after each gap is one
	 * lower than a gapless count would give.
	 */
	public static final int[] h1 = {
		0x010100c4,
		0x010100d0,
		0x010100dc,
		0x010100f4,
		0x010100f5,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x0101011f,
		0x01010120,
		0x0101013f,
		0x01010140,
		0x010101b5,
		0x010101b6,
		0x0101031f,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103b5,
		0x010103b6,
		0x010103fa,
		0x01010440,
		0x7f040034,
		0x7f040035,
		0x7f040057,
		0x7f040058,
		0x7f040059,
		0x7f0400c9,
		0x7f040136,
		0x7f04013a,
		0x7f04013b,
		0x7f040177,
		0x7f04018a,
		0x7f0401e1,
		0x7f0401e2,
		0x7f0401e3,
		0x7f0401e4,
		0x7f0401e5,
		0x7f0401e6,
		0x7f0401e7,
		0x7f0401e8,
		0x7f0401e9,
		0x7f0401ea,
		0x7f0401eb,
		0x7f0401ec,
		0x7f0401ed,
		0x7f0401ef,
		0x7f0401f0,
		0x7f0401f1,
		0x7f0401f2,
		0x7f0401f3,
		0x7f040206,
		0x7f040280,
		0x7f040281,
		0x7f040282,
		0x7f040283,
		0x7f040284,
		0x7f040285,
		0x7f040286,
		0x7f040287,
		0x7f040288,
		0x7f040289,
		0x7f04028a,
		0x7f04028b,
		0x7f04028c,
		0x7f04028d,
		0x7f04028e,
		0x7f04028f,
		0x7f040290,
		0x7f040291,
		0x7f040293,
		0x7f040294,
		0x7f040295,
		0x7f040296,
		0x7f040297,
		0x7f040298,
		0x7f040299,
		0x7f04029a,
		0x7f04029b,
		0x7f04029c,
		0x7f04029d,
		0x7f04029e,
		0x7f04029f,
		0x7f0402a0,
		0x7f0402a1,
		0x7f0402a2,
		0x7f0402a3,
		0x7f0402a4,
		0x7f0402a5,
		0x7f0402a6,
		0x7f0402a7,
		0x7f0402a8,
		0x7f0402aa,
		0x7f0402ab,
		0x7f0402ac,
		0x7f0402ad,
		0x7f0402af,
		0x7f0402b0,
		0x7f0402b4,
		0x7f0402b5,
		0x7f0402b6,
		0x7f0402b7,
		0x7f0402b8,
		0x7f0402b9,
		0x7f0402ba,
		0x7f0402bd,
		0x7f0402c8,
		0x7f04037b,
		0x7f04037c,
		0x7f0403a6,
		0x7f0403ad,
		0x7f0403b2,
		0x7f0403c4,
		0x7f0404e5,
		0x7f0404e7
	};
	public static final int[] i1 = {
		0x7f04025a,
		0x7f04042e
	};
	public static final int[] j1 = {
		0x010100b3,
		0x7f04027b,
		0x7f04027c,
		0x7f04027d,
		0x7f0402ae,
		0x7f0402bb,
		0x7f0402bc
	};
	/**
	 * k1 has 11 entries. After 0x7f04003c at position 0, positions 1–6 hold 0x7f040164 through
	 * 0x7f040169 one apart. 0x7f04016a is absent, so 0x7f04016b sits at position 7, and the last
	 * entry, 0x7f040358, is at position 10.
	 */
	public static final int[] k1 = {
		0x7f04003c,
		0x7f040164,
		0x7f040165,
		0x7f040166,
		0x7f040167,
		0x7f040168,
		0x7f040169,
		0x7f04016b,
		0x7f04016c,
		0x7f04016d,
		0x7f040358
	};
	public static final int[] l1 = {
		0x7f04003a,
		0x7f04003b,
		0x7f040056,
		0x7f04010c,
		0x7f04018f,
		0x7f040203,
		0x7f040416,
		0x7f0404ab
	};
	public static final int[] m1 = {
		0x7f04019e
	};
	public static final int[] n1 = {
		0x7f040103,
		0x7f04019e,
		0x7f0401bf,
		0x7f040210,
		0x7f040402,
		0x7f040406
	};
	public static final int[] o1 = {
		0x7f04005a,
		0x7f04005b
	};
	/**
	 * r1 has 17 entries: 0x0101000e at position 0, then sixteen 0x7f04 entries at 1–16. Position 4
	 * gives 0x7f04019e and position 16 gives 0x7f0404ee.
	 */
	public static final int[] r1 = {
		0x0101000e,
		0x7f04004e,
		0x7f04004f,
		0x7f040068,
		0x7f04019e,
		0x7f0401ac,
		0x7f0401cd,
		0x7f0401ce,
		0x7f040210,
		0x7f04021b,
		0x7f04030f,
		0x7f0403bc,
		0x7f0403d8,
		0x7f0403f5,
		0x7f0403f8,
		0x7f040402,
		0x7f0404ee
	};
	public static final int[] s1 = {
		0x7f04005a
	};
	public static final int[] u1 = {
		0x7f04024f,
		0x7f0402cd
	};
	public static final int[] x1 = {
		0x7f0401f6,
		0x7f0401f7,
		0x7f0401f8,
		0x7f0401f9,
		0x7f0401fa,
		0x7f0401fb,
		0x7f0401fc
	};
	public static final int[] y1 = {
		0x01010532,
		0x01010533,
		0x0101053f,
		0x0101056f,
		0x01010570,
		0x7f0401f4,
		0x7f0401fd,
		0x7f0401fe,
		0x7f0401ff,
		0x7f0404ec
	};
	public static final int[] z1 = {
		0x01010109,
		0x01010200,
		0x7f040201
	};
	/**
	 * D1's 12 entries all lie in the 0x0101 range, from 0x0101019d at position 0 to 0x01010513 at
	 * position 11. 0x010101a0 and its neighbours are skipped, so the positions don't follow the
	 * values one to one.
	 */
	public static final int[] D1 = {
		0x0101019d,
		0x0101019e,
		0x010101a1,
		0x010101a2,
		0x010101a3,
		0x010101a4,
		0x01010201,
		0x0101020b,
		0x01010510,
		0x01010511,
		0x01010512,
		0x01010513
	};
	public static final int[] E1 = {
		0x010101a5,
		0x01010514
	};
	public static final int[] F1 = {
		0x7f040033,
		0x7f040065,
		0x7f04007a,
		0x7f04014d,
		0x7f040161,
		0x7f04022a,
		0x7f04022b,
		0x7f04022c,
		0x7f04022d,
		0x7f040395,
		0x7f0403da,
		0x7f0403db,
		0x7f0403dc,
		0x7f0404fa
	};
	public static final int[] G1 = {
		0x7f040397,
		0x7f040399,
		0x7f04039a,
		0x7f04039d
	};
	public static final int[] H1 = {
		0x0101031f,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f040163,
		0x7f040202,
		0x7f04037b,
		0x7f04037d,
		0x7f0404e3,
		0x7f0404e5,
		0x7f0404e7
	};
	/**
	 * I1 and K1 both have 21 entries and match at positions 0–15. From position 16 they differ: I1
	 * holds 0x7f0404fc through 0x7f040500, while K1 holds 0x7f0404fb through 0x7f0404ff. For
	 * example, position 16 is 0x7f0404fc here but 0x7f0404fb in K1.
	 */
	public static final int[] I1 = {
		0x0101031f,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f040163,
		0x7f040202,
		0x7f04037b,
		0x7f04037d,
		0x7f0404e5,
		0x7f0404e7,
		0x7f0404fc,
		0x7f0404fd,
		0x7f0404fe,
		0x7f0404ff,
		0x7f040500
	};
	public static final int[] J1 = {
		0x7f040163,
		0x7f04018a,
		0x7f040202,
		0x7f040258,
		0x7f04037d,
		0x7f0403a6,
		0x7f0403a8,
		0x7f0403a9,
		0x7f0403aa,
		0x7f0403ab,
		0x7f040410,
		0x7f0404e5
	};
	public static final int[] K1 = {
		0x0101031f,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f040163,
		0x7f040202,
		0x7f04037b,
		0x7f04037d,
		0x7f0404e5,
		0x7f0404e7,
		0x7f0404fb,
		0x7f0404fc,
		0x7f0404fd,
		0x7f0404fe,
		0x7f0404ff
	};
	public static final int[] L1 = {
		0x7f040202,
		0x7f04037d,
		0x7f04037e,
		0x7f04037f,
		0x7f04038d,
		0x7f04038f,
		0x7f040390,
		0x7f0404e9,
		0x7f0404ea,
		0x7f0404eb,
		0x7f0404f5,
		0x7f0404f6,
		0x7f0404f7
	};
	/**
	 * M1 has 76 entries: nine 0x0101 entries at positions 0–8, then 67 in the 0x7f04 range. Any
	 * constant up to 0x40 is in range for M1. Its run from 0x7f040280 skips 0x7f0402a2, so entries
	 * after that point sit one position lower than in e1's matching run.
	 */
	public static final int[] M1 = {
		0x010100c4,
		0x010100f4,
		0x010100f5,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x010103b5,
		0x010103b6,
		0x7f040057,
		0x7f040058,
		0x7f040059,
		0x7f0400c9,
		0x7f04013a,
		0x7f04013b,
		0x7f040206,
		0x7f040280,
		0x7f040281,
		0x7f040282,
		0x7f040283,
		0x7f040284,
		0x7f040285,
		0x7f040286,
		0x7f040287,
		0x7f040288,
		0x7f040289,
		0x7f04028a,
		0x7f04028b,
		0x7f04028c,
		0x7f04028d,
		0x7f04028e,
		0x7f04028f,
		0x7f040290,
		0x7f040291,
		0x7f040292,
		0x7f040293,
		0x7f040294,
		0x7f040295,
		0x7f040296,
		0x7f040297,
		0x7f040298,
		0x7f040299,
		0x7f04029a,
		0x7f04029b,
		0x7f04029c,
		0x7f04029d,
		0x7f04029e,
		0x7f04029f,
		0x7f0402a0,
		0x7f0402a1,
		0x7f0402a3,
		0x7f0402a4,
		0x7f0402a5,
		0x7f0402a6,
		0x7f0402a7,
		0x7f0402a8,
		0x7f0402a9,
		0x7f0402aa,
		0x7f0402ab,
		0x7f0402ac,
		0x7f0402ad,
		0x7f0402af,
		0x7f0402b0,
		0x7f0402b4,
		0x7f0402b5,
		0x7f0402b6,
		0x7f0402b7,
		0x7f0402b8,
		0x7f0402b9,
		0x7f0402ba,
		0x7f0402bd,
		0x7f0402c8,
		0x7f04030e,
		0x7f040313,
		0x7f040359,
		0x7f04035d
	};
	/**
	 * N1 has 9 entries: five 0x0101 entries at positions 0–4, including 0x01010126–0x01010128 at
	 * 2–4, then four 0x7f04 entries at 5–8.
	 */
	public static final int[] N1 = {
		0x010100af,
		0x010100c4,
		0x01010126,
		0x01010127,
		0x01010128,
		0x7f04017c,
		0x7f040184,
		0x7f040326,
		0x7f040401
	};
	public static final int[] O1 = {
		0x010100b3,
		0x010100f4,
		0x010100f5,
		0x01010181
	};
	public static final int[] P1 = {
		0x7f04022e,
		0x7f040232
	};
	public static final int[] Q1 = {
		0x010102ac,
		0x010102ad
	};
	public static final int[] R1 = {
		0x7f040047,
		0x7f040048,
		0x7f040049,
		0x7f04004a
	};
	public static final int[] S1 = {
		0x7f0402e5,
		0x7f0402e6,
		0x7f0402e7,
		0x7f0402e8,
		0x7f0402e9,
		0x7f0402ea
	};
	public static final int[] T1 = {
		0x01010220
	};
	/**
	 * V1 has 21 entries: six 0x0101 entries at positions 0–5, then fifteen 0x7f04 entries.
	 * 0x010101b7–0x010101ba at positions 1–4 also open C2, where the same four values sit at
	 * positions 0–3.
	 */
	public static final int[] V1 = {
		0x010100d4,
		0x010101b7,
		0x010101b8,
		0x010101b9,
		0x010101ba,
		0x010101e5,
		0x7f04004e,
		0x7f04004f,
		0x7f040155,
		0x7f04019e,
		0x7f04021c,
		0x7f04021e,
		0x7f04021f,
		0x7f040220,
		0x7f040222,
		0x7f040223,
		0x7f0403d8,
		0x7f0403f5,
		0x7f0403f8,
		0x7f040431,
		0x7f040432
	};
	public static final int[] p2 = {
		0x7f0400ce,
		0x7f0403e8,
		0x7f04040f
	};
	public static final int[] t2 = {
		0x0101020d,
		0x7f04016e,
		0x7f04016f,
		0x7f040170,
		0x7f040171,
		0x7f04038a,
		0x7f0403ca,
		0x7f04050f,
		0x7f040510,
		0x7f040511
	};
	public static final int[] C2 = {
		0x010101b7,
		0x010101b8,
		0x010101b9,
		0x010101ba,
		0x7f04023c,
		0x7f040248,
		0x7f040249,
		0x7f040250,
		0x7f040251,
		0x7f040255
	};
	public static final int[] N2 = {
		0x010101e5,
		0x7f04008d,
		0x7f0400d0,
		0x7f0400d2,
		0x7f0400d3,
		0x7f0400d4,
		0x7f0403d8,
		0x7f0403f5,
		0x7f0403f8,
		0x7f04042b,
		0x7f040431,
		0x7f040432
	};
	/**
	 * O2 and S2 hold the same two entries, 0x7f040087 and 0x7f0404ef, in the same order. They are
	 * still separate array objects, so O2 == S2 is false.
	 */
	public static final int[] O2 = {
		0x7f040087,
		0x7f0404ef
	};
	public static final int[] R2 = {
		0x7f04017d,
		0x7f040182,
		0x7f040183,
		0x7f040185
	};
	public static final int[] S2 = {
		0x7f040087,
		0x7f0404ef
	};
	public static final int[] V2 = {
		0x7f0403f5,
		0x7f0403f8
	};
	/**
	 * Y2 and c3 both have three entries and share positions 1 and 2 (0x0101057f, 0x7f0402cc). They
	 * differ only at position 0: 0x010104b6 here against 0x01010034 in c3.
	 */
	public static final int[] Y2 = {
		0x010104b6,
		0x0101057f,
		0x7f0402cc
	};
	public static final int[] c3 = {
		0x01010034,
		0x0101057f,
		0x7f0402cc
	};
	public static final int[] g3 = {
		0x7f0400f7,
		0x7f040259
	};
	public static final int[] h3 = {
		0x7f040384,
		0x7f04043a,
		0x7f0404be
	};
	public static final int[] l3 = {
		0x0101000e,
		0x010100d0,
		0x01010194,
		0x010101de,
		0x010101df,
		0x010101e0
	};
	/**
	 * m3 has 23 entries: thirteen 0x0101 entries at positions 0–12, from 0x01010002 to 0x0101026f,
	 * then ten 0x7f04 entries at 13–22. l3 shares five of its six entries with m3, but l3's
	 * 0x010101e0 is not in m3.
	 */
	public static final int[] m3 = {
		0x01010002,
		0x0101000e,
		0x010100d0,
		0x01010106,
		0x01010194,
		0x010101de,
		0x010101df,
		0x010101e1,
		0x010101e2,
		0x010101e3,
		0x010101e4,
		0x010101e5,
		0x0101026f,
		0x7f04000f,
		0x7f040023,
		0x7f040025,
		0x7f040032,
		0x7f04013e,
		0x7f040222,
		0x7f040223,
		0x7f04038c,
		0x7f0403fc,
		0x7f0404d5
	};
	public static final int[] n3 = {
		0x010100ae,
		0x0101012c,
		0x0101012d,
		0x0101012e,
		0x0101012f,
		0x01010130,
		0x01010131,
		0x7f0403bb,
		0x7f040433
	};
	public static final int[] o3 = {
		0x7f04035e,
		0x7f04035f,
		0x7f040360,
		0x7f040361,
		0x7f040362,
		0x7f040363
	};
	public static final int[] p3 = {
		0x7f040034,
		0x7f040035,
		0x7f04018a,
		0x7f04037a,
		0x7f04037c,
		0x7f0403a6,
		0x7f0403c2,
		0x7f0403c3,
		0x7f0403c4,
		0x7f0404e5
	};
	public static final int[] q3 = {
		0x7f04038e,
		0x7f040391
	};
	public static final int[] r3 = {
		0x7f040038,
		0x7f040162,
		0x7f040277,
		0x7f040364,
		0x7f04037b,
		0x7f040403
	};
	public static final int[] s3 = {
		0x7f040172,
		0x7f040278
	};
	public static final int[] t3 = {
		0x7f040464,
		0x7f040465,
		0x7f040466
	};
	public static final int[] u3 = {
		0x01010155,
		0x01010159,
		0x010101a5,
		0x7f0402e4,
		0x7f0403f5
	};
	public static final int[] v3 = {
		0x7f04004e,
		0x7f04019e,
		0x7f04023a,
		0x7f04023b,
		0x7f040240,
		0x7f040241,
		0x7f040245,
		0x7f040246,
		0x7f040247,
		0x7f040253,
		0x7f040254,
		0x7f040255,
		0x7f040274,
		0x7f040337
	};
	public static final int[] w3 = {
		0x7f040209,
		0x7f040243,
		0x7f040338
	};
	/**
	 * x3 has 34 entries: four 0x0101 entries at positions 0–3, then thirty 0x7f04 entries. Its
	 * 0x7f040248–0x7f04024e run fills positions 16–22 one apart, so position 16 + k holds
	 * 0x7f040248 + k for k from 0 to 6.
	 */
	public static final int[] x3 = {
		0x010100b3,
		0x010100d4,
		0x010100dd,
		0x0101011f,
		0x7f04006b,
		0x7f040182,
		0x7f040183,
		0x7f040195,
		0x7f04019e,
		0x7f040209,
		0x7f04023b,
		0x7f04023d,
		0x7f04023f,
		0x7f040240,
		0x7f040241,
		0x7f040242,
		0x7f040248,
		0x7f040249,
		0x7f04024a,
		0x7f04024b,
		0x7f04024c,
		0x7f04024d,
		0x7f04024e,
		0x7f040252,
		0x7f040255,
		0x7f040256,
		0x7f040337,
		0x7f0403f5,
		0x7f0403f8,
		0x7f040434,
		0x7f040435,
		0x7f040436,
		0x7f040437,
		0x7f0404d6
	};
	public static final int[] y3 = {
		0x7f0400f4,
		0x7f040463
	};
	public static final int[] z3 = {
		0x7f04003d,
		0x7f040187,
		0x7f040188,
		0x7f040189,
		0x7f0402cb,
		0x7f04030a,
		0x7f040312,
		0x7f040380,
		0x7f040388,
		0x7f040393,
		0x7f0403d9,
		0x7f04041b,
		0x7f04041c,
		0x7f04041d,
		0x7f04041e,
		0x7f04041f,
		0x7f0404d7,
		0x7f0404d8,
		0x7f0404d9
	};
	public static final int[] A3 = {
		0x01010176,
		0x010102c9,
		0x7f040394
	};
	public static final int[] B3 = {
		0x7f040428
	};
	public static final int[] C3 = {
		0x010100dc,
		0x0101031f,
		0x7f0402a2,
		0x7f04037b,
		0x7f0404f8
	};
	public static final int[] D3 = {
		0x7f040301
	};
	public static final int[] F3 = {
		0x7f04035b,
		0x7f0404f0
	};
	public static final int[] G3 = {
		0x7f040396,
		0x7f04039c
	};
	public static final int[] H3 = {
		0x010100c4,
		0x010100eb,
		0x010100f1,
		0x7f0401cf,
		0x7f0401d0,
		0x7f0401d1,
		0x7f0401d2,
		0x7f0401d3,
		0x7f040279,
		0x7f0403d7,
		0x7f040415,
		0x7f040421
	};
	public static final int[] I3 = {
		0x7f040236
	};
	public static final int[] J3 = {
		0x7f040061
	};
	public static final int[] L3 = {
		0x010100da,
		0x0101011f,
		0x01010220,
		0x01010264,
		0x7f0400f9,
		0x7f040135,
		0x7f040173,
		0x7f040205,
		0x7f040224,
		0x7f040276,
		0x7f0403c5,
		0x7f0403c6,
		0x7f0403e2,
		0x7f0403e3,
		0x7f040438,
		0x7f040441,
		0x7f0404f9
	};
	public static final int[] M3 = {
		0x7f040150,
		0x7f040151,
		0x7f040152,
		0x7f040153,
		0x7f040154,
		0x7f040156,
		0x7f040157,
		0x7f040158,
		0x7f040159,
		0x7f04015a
	};
	public static final int[] X3 = {
		0x7f040145,
		0x7f040146,
		0x7f040147,
		0x7f040148,
		0x7f040149,
		0x7f04014a,
		0x7f04014b,
		0x7f0403f5,
		0x7f0403f8,
		0x7f040431,
		0x7f040432
	};
	public static final int[] Y3 = {
		0x0101000e,
		0x01010024,
		0x01010146,
		0x010102de,
		0x010102df,
		0x7f040207,
		0x7f040208,
		0x7f040272,
		0x7f040273,
		0x7f0404ac,
		0x7f0404ad,
		0x7f0404ae,
		0x7f0404af,
		0x7f0404b0,
		0x7f0404b4,
		0x7f0404b5,
		0x7f0404b6,
		0x7f0404ba,
		0x7f0404db,
		0x7f0404dc,
		0x7f0404dd,
		0x7f0404df
	};
	public static final int[] u4 = {
		0x7f040412,
		0x7f040413,
		0x7f040414
	};
	public static final int[] v4 = {
		0x0101011f,
		0x7f040024,
		0x7f040036,
		0x7f04004b,
		0x7f04004e,
		0x7f04004f,
		0x7f04019e,
		0x7f04030b
	};
	public static final int[] E4 = {
		0x010100b2,
		0x01010176,
		0x0101017b,
		0x01010262,
		0x7f0403b5
	};
	public static final int[] F4 = {
		0x010100d0,
		0x7f04013c
	};
	/**
	 * G4 repeats h entry for entry, so position p gives the same identifier in both. Changing one
	 * array's contents doesn't change the other's.
	 */
	public static final int[] G4 = {
		0x0101011c,
		0x01010194,
		0x01010195,
		0x01010196,
		0x0101030c,
		0x0101030d
	};
	public static final int[] H4 = {
		0x01010199
	};
	public static final int[] I4 = {
		0x7f040174
	};
	public static final int[] J4 = {
		0x01010124,
		0x01010125,
		0x01010142,
		0x7f040404,
		0x7f04041a,
		0x7f040443,
		0x7f040444,
		0x7f040446,
		0x7f0404b1,
		0x7f0404b2,
		0x7f0404b3,
		0x7f0404da,
		0x7f0404e1,
		0x7f0404e2
	};
	public static final int[] K4 = {
		0x7f0404ef
	};
	public static final int[] L4 = {
		0x01010002,
		0x010100f2,
		0x0101014f
	};
	/**
	 * M4 has 26 entries, all in the 0x7f04 range. Positions 0–21 cover 0x7f040447 through
	 * 0x7f04045c one apart, so there position p holds 0x7f040447 + p; for example, p = 5 gives
	 * 0x7f04044c. The run then skips 0x7f04045d and 0x7f04045f, so position 22 holds 0x7f04045e
	 * and the sum stops matching.
	 */
	public static final int[] M4 = {
		0x7f040447,
		0x7f040448,
		0x7f040449,
		0x7f04044a,
		0x7f04044b,
		0x7f04044c,
		0x7f04044d,
		0x7f04044e,
		0x7f04044f,
		0x7f040450,
		0x7f040451,
		0x7f040452,
		0x7f040453,
		0x7f040454,
		0x7f040455,
		0x7f040456,
		0x7f040457,
		0x7f040458,
		0x7f040459,
		0x7f04045a,
		0x7f04045b,
		0x7f04045c,
		0x7f04045e,
		0x7f040460,
		0x7f040461,
		0x7f040462
	};
	/**
	 * N4 has 16 entries: twelve in the 0x0101 range at positions 0–11, then four in the 0x7f04
	 * range at 12–15. Position 12 gives 0x7f0401f5.
	 */
	public static final int[] N4 = {
		0x01010095,
		0x01010096,
		0x01010097,
		0x01010098,
		0x0101009a,
		0x0101009b,
		0x01010161,
		0x01010162,
		0x01010163,
		0x01010164,
		0x010103ac,
		0x01010585,
		0x7f0401f5,
		0x7f0401fe,
		0x7f040467,
		0x7f04049e
	};
	public static final int[] b5 = {
		0x7f040499
	};
	/**
	 * d5 has 65 entries, valid positions 0–64: five 0x0101 entries at 0–4, then sixty 0x7f04
	 * entries. 0x7f04006f–0x7f040079 fill positions 5–15 one apart, so position 5 + k holds
	 * 0x7f04006f + k for k up to 10.
	 */
	public static final int[] d5 = {
		0x0101000e,
		0x0101009a,
		0x0101011f,
		0x0101013f,
		0x01010150,
		0x7f04006f,
		0x7f040070,
		0x7f040071,
		0x7f040072,
		0x7f040073,
		0x7f040074,
		0x7f040075,
		0x7f040076,
		0x7f040077,
		0x7f040078,
		0x7f040079,
		0x7f04015b,
		0x7f04015c,
		0x7f04015d,
		0x7f04015e,
		0x7f04015f,
		0x7f040160,
		0x7f0401a4,
		0x7f0401a5,
		0x7f0401a6,
		0x7f0401a7,
		0x7f0401a8,
		0x7f0401a9,
		0x7f0401ad,
		0x7f0401ae,
		0x7f0401af,
		0x7f0401b0,
		0x7f0401b1,
		0x7f0401b2,
		0x7f0401b3,
		0x7f0401b6,
		0x7f04020b,
		0x7f04020c,
		0x7f04020d,
		0x7f04020e,
		0x7f040213,
		0x7f040214,
		0x7f040215,
		0x7f040216,
		0x7f0403a1,
		0x7f0403a2,
		0x7f0403a3,
		0x7f0403a4,
		0x7f0403a5,
		0x7f0403ae,
		0x7f0403af,
		0x7f0403b0,
		0x7f0403b8,
		0x7f0403b9,
		0x7f0403ba,
		0x7f0403f5,
		0x7f0403f8,
		0x7f040423,
		0x7f040424,
		0x7f040425,
		0x7f040426,
		0x7f040427,
		0x7f04043e,
		0x7f04043f,
		0x7f040440
	};
	public static final int[] p6 = {
		0x01010034,
		0x7f0401aa,
		0x7f0401ab
	};
	/**
	 * t6 has 30 entries, with two 0x0101 entries at positions 0–1. It shares the run
	 * 0x7f04013f–0x7f040144 with a, but at positions 5–10 here and 3–8 in a. Position 5 therefore
	 * selects 0x7f04013f in t6 but 0x7f040141 in a.
	 */
	public static final int[] t6 = {
		0x010100af,
		0x01010140,
		0x7f040081,
		0x7f040101,
		0x7f040102,
		0x7f04013f,
		0x7f040140,
		0x7f040141,
		0x7f040142,
		0x7f040143,
		0x7f040144,
		0x7f0402e1,
		0x7f0402e2,
		0x7f04030c,
		0x7f040337,
		0x7f040382,
		0x7f040383,
		0x7f0403b5,
		0x7f040439,
		0x7f04043b,
		0x7f04043c,
		0x7f0404bd,
		0x7f0404c1,
		0x7f0404c2,
		0x7f0404c3,
		0x7f0404c4,
		0x7f0404c5,
		0x7f0404c6,
		0x7f0404c8,
		0x7f0404c9
	};
	public static final int[] u6 = {
		0x01010034,
		0x01010098,
		0x010100d5,
		0x010100f6,
		0x0101013f,
		0x01010140,
		0x0101014f,
		0x7f04004e
	};
	/**
	 * D6 has 12 entries: eleven in the 0x0101 range at positions 0–10, and one in the 0x7f04
	 * range, 0x7f0404e3, at position 11.
	 */
	public static final int[] D6 = {
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f0404e3
	};
	public static final int[] E6 = {
		0x010100d0,
		0x7f040044,
		0x7f040138,
		0x7f040139,
		0x7f040199,
		0x7f040278,
		0x7f040378,
		0x7f0403a6,
		0x7f040422,
		0x7f0404e4,
		0x7f0404e6
	};
	public static final int[] F6 = {
		0x7f04013c,
		0x7f0403d3,
		0x7f0403d4,
		0x7f0403d5,
		0x7f0403d6
	};
	/**
	 * G6 begins with 0x01010000, the smallest identifier in any array here, at position 0. Its
	 * last entry is 0x7f0404a9 at position 4.
	 */
	public static final int[] G6 = {
		0x01010000,
		0x010100da,
		0x7f040398,
		0x7f04039b,
		0x7f0404a9
	};
	public static final int[] H6 = {
		0x010100d4,
		0x7f04004e,
		0x7f04004f
	};
	public static final int[] I6 = {
		0x010100c4
	};
	/**
	 * J6 has three entries, all in the 0x0101 range, so its valid positions are 0, 1 and 2.
	 * Position 0 gives 0x010100d0, which also opens i, F4 and E6.
	 */
	public static final int[] J6 = {
		0x010100d0,
		0x010100f2,
		0x010100f3
	};
}
