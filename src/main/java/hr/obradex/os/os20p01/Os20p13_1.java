package hr.obradex.os.os20p01;

/**
 * The list that Os20p13 (Lista OS_a po OJ) prints: Os20p13 is Os20p03's form under another name
 * and hands on the same thirteen slots (sort, asset range, status filter, RJ range), so its report
 * is Os20p03_1's list by RJ.
 */
public class Os20p13_1 extends Os20p03_1 {
}
