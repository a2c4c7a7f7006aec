package hr.obradex.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Layout manager that places named components by rules of the form "name.edge=expr".
 * <p>
 * The name is the one given to <code>add(name, component)</code>; the edges are top, bottom,
 * left, right, vcenter and hcenter. The expression is a row of terms (name.edge, the inner area
 * of the container as <code>form.edge</code>, or a whole number) joined by + - * / and worked out
 * strictly from left to right in whole numbers, without operator precedence. An edge that no rule
 * sets follows from the preferred size of the component and the edges that are set. The rules
 * may come in any order; they are worked out in passes until nothing changes, at most maxIter
 * passes. The rule array is read each time the container is laid out. A rule with a name that
 * was never added is skipped.
 */
public class XmFormLayout implements LayoutManager {

	private static final String FORM = "form";

	/**
	 * Edge indexes: 0-2 are left, right, hcenter and 3-5 are top, bottom, vcenter. derive relies
	 * on each axis being laid out as a, a+1 (opposite edge), a+2 (centre).
	 */
	private static final String[] EDGES = { "left", "right", "hcenter", "top", "bottom", "vcenter" };
	/**
	 * The centres have no constant; hcenter is 2 and vcenter is 5.
	 */
	private static final int LEFT = 0, RIGHT = 1, TOP = 3, BOTTOM = 4;

	private String[] constraints;
	private LinkedHashMap<String, Component> components = new LinkedHashMap<String, Component>();
	private boolean debug = false;
	private int maxIter = 30;

	public XmFormLayout(String[] constraints) {
		this.constraints = constraints;
	}

	/** Prints warnings about rules that cannot be used and components without rules. */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/** The largest number of passes used to work out the rules. */
	public void setMaxIter(int maxIter) {
		this.maxIter = maxIter;
	}

	public void addLayoutComponent(String name, Component comp) {
		if (name != null) {
			components.put(name.trim(), comp);
		}
	}

	public void removeLayoutComponent(Component comp) {
		// Removes every name that maps to comp, not only the first.
		components.values().removeIf(c -> c == comp);
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			Map<Component, int[]> placed = solve(parent);
			// The bounds start at 0, so the inner origin is always included. Components placed
			// left of or above it add to the size.
			int minX = 0, minY = 0, maxX = 0, maxY = 0;
			for (int[] e : placed.values()) {
				minX = Math.min(minX, e[LEFT] - in.left);
				minY = Math.min(minY, e[TOP] - in.top);
				maxX = Math.max(maxX, e[RIGHT] - in.left);
				maxY = Math.max(maxY, e[BOTTOM] - in.top);
			}
			// Example: insets of 5 all round and a farthest right edge at 105 give maxX 100 and a
			// width of 110.
			return new Dimension(maxX - minX + in.left + in.right, maxY - minY + in.top + in.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Map<Component, int[]> placed = solve(parent);
			for (Map.Entry<Component, int[]> en : placed.entrySet()) {
				int[] e = en.getValue();
				// An edge pair that came out reversed gives size 0 instead of a negative size.
				en.getKey().setBounds(e[LEFT], e[TOP], Math.max(0, e[RIGHT] - e[LEFT]),
						Math.max(0, e[BOTTOM] - e[TOP]));
			}
		}
	}

	/** One rule: the edge it sets and the terms and operators of its expression. */
	private static class Rule {
		String name;
		int edge;
		ArrayList<Object> terms = new ArrayList<Object>(); // Integer, or String[]{name, edge}
		ArrayList<Character> ops = new ArrayList<Character>();
	}

	/** Works out the edges of every component of the container. */
	private Map<Component, int[]> solve(Container parent) {
		Insets in = parent.getInsets();
		HashMap<String, int[]> val = new HashMap<String, int[]>();
		HashMap<String, boolean[]> known = new HashMap<String, boolean[]>();
		HashMap<String, boolean[]> ruled = new HashMap<String, boolean[]>();

		int fl = in.left, ft = in.top;
		// Before the container is sized, getWidth() is 0, so form.right becomes -in.right. Rules
		// tied to form.right, bottom or centre then only make sense after a real size exists.
		int fr = parent.getWidth() - in.right, fb = parent.getHeight() - in.bottom;
		val.put(FORM, new int[] { fl, fr, (fl + fr) / 2, ft, fb, (ft + fb) / 2 });
		known.put(FORM, new boolean[] { true, true, true, true, true, true });

		// only components that are still in this container take part
		LinkedHashMap<String, Component> comps = new LinkedHashMap<String, Component>();
		for (Map.Entry<String, Component> en : components.entrySet()) {
			// A component added under the name "form" never takes part, since that name means the
			// container.
			if (en.getValue().getParent() == parent && !FORM.equals(en.getKey())) {
				comps.put(en.getKey(), en.getValue());
				val.put(en.getKey(), new int[6]);
				known.put(en.getKey(), new boolean[6]);
				ruled.put(en.getKey(), new boolean[6]);
			}
		}

		LinkedHashMap<String, Rule> rules = new LinkedHashMap<String, Rule>();
		if (constraints != null) {
			for (String s : constraints) {
				if (s == null || s.trim().length() == 0) {
					continue;
				}
				Rule r = parse(s);
				if (r == null) {
					warn("cannot read rule \"" + s + "\", skipped");
					continue;
				}
				if (!comps.containsKey(r.name)) {
					warn("rule \"" + s + "\" sets " + r.name + ", which was not added, skipped");
					continue;
				}
				boolean ok = true;
				for (Object t : r.terms) {
					// val already holds "form" and every component in play, so this accepts
					// exactly those names.
					if (t instanceof String[] && !val.containsKey(((String[]) t)[0])) {
						warn("rule \"" + s + "\" uses " + ((String[]) t)[0] + ", which was not added, skipped");
						ok = false;
						break;
					}
				}
				if (ok) {
					// a later rule for the same edge replaces the earlier one
					if (rules.put(r.name + "." + EDGES[r.edge], r) != null) {
						warn("rule \"" + s + "\" replaces an earlier rule for " + r.name + "." + EDGES[r.edge]);
					}
					ruled.get(r.name)[r.edge] = true;
				}
			}
		}

		boolean changed = true;
		int pass = 0;
		// Axes with no rules are filled from the preferred size before the first pass, so rules
		// can use them at once.
		for (String n : comps.keySet()) {
			derive(n, comps.get(n), val.get(n), known.get(n), ruled.get(n), false, in);
		}
		// Rules that depend on each other in a cycle may never settle; maxIter bounds the work.
		while (changed && pass < maxIter) {
			changed = false;
			pass++;
			for (Rule r : rules.values()) {
				Integer v = evaluate(r, val, known);
				if (v == null) {
					continue;
				}
				int[] e = val.get(r.name);
				boolean[] k = known.get(r.name);
				if (!k[r.edge] || e[r.edge] != v.intValue()) {
					e[r.edge] = v.intValue();
					k[r.edge] = true;
					changed = true;
				}
				// Filling the other edges right away lets later rules in the same pass use them.
				if (derive(r.name, comps.get(r.name), e, k, ruled.get(r.name), false, in)) {
					changed = true;
				}
			}
		}
		if (changed) {
			warn("rules not settled after " + maxIter + " passes");
		}

		LinkedHashMap<Component, int[]> placed = new LinkedHashMap<Component, int[]>();
		for (Map.Entry<String, Component> en : comps.entrySet()) {
			String n = en.getKey();
			boolean[] k = known.get(n);
			boolean[] ru = ruled.get(n);
			for (int i = 0; i < 6; i++) {
				if (ru[i] && !k[i]) {
					warn("edge " + n + "." + EDGES[i] + " could not be worked out");
				}
			}
			// With last=true, an axis whose ruled edges are still unknown is placed from what is
			// known. It is never left empty.
			derive(n, en.getValue(), val.get(n), k, ru, true, in);
			placed.put(en.getValue(), val.get(n));
		}
		// components added without a name get their preferred size at the top left
		for (Component c : parent.getComponents()) {
			if (!placed.containsKey(c)) {
				Dimension d = c.getPreferredSize();
				placed.put(c, new int[] { fl, fl + d.width, fl + d.width / 2, ft, ft + d.height, ft + d.height / 2 });
			}
		}
		return placed;
	}

	/**
	 * Fills the edges no rule sets from the ruled ones and the preferred size, one axis at a
	 * time, once all ruled edges of that axis are known. In the last round (last) an axis is
	 * filled from the ruled edges that were worked out. An axis without any of them goes to the
	 * top left of the form. Returns true when an edge changed.
	 */
	private boolean derive(String name, Component c, int[] e, boolean[] k, boolean[] ru, boolean last, Insets in) {
		Dimension d = c.getPreferredSize();
		boolean changed = false;
		for (int axis = 0; axis < 2; axis++) {
			int a = axis * 3, b = a + 1, m = a + 2;
			int size = axis == 0 ? d.width : d.height;
			// An axis is not filled while any of its ruled edges is unknown. Otherwise unruled
			// edges would come from partial data and change later.
			if (!last && ((ru[a] && !k[a]) || (ru[b] && !k[b]) || (ru[m] && !k[m]))) {
				continue;
			}
			boolean useA = ru[a] && k[a];
			boolean useB = ru[b] && k[b];
			boolean useM = ru[m] && k[m];
			int lo, hi;
			if (useA && useB) {
				lo = e[a];
				hi = e[b];
			} else if (useA && useM) {
				lo = e[a];
				// Example: left 10 and hcenter 60 give right 110.
				hi = 2 * e[m] - e[a];
			} else if (useB && useM) {
				hi = e[b];
				lo = 2 * e[m] - e[b];
			} else if (useA) {
				lo = e[a];
				hi = lo + size;
			} else if (useB) {
				hi = e[b];
				lo = hi - size;
			} else if (useM) {
				// Example: hcenter 100 and width 41 give lo 80 (41/2 is 20) and hi 121.
				lo = e[m] - size / 2;
				hi = lo + size;
			} else {
				if (last && !ru[a] && !ru[b] && !ru[m]) {
					warn(name + " has no " + (axis == 0 ? "left/right/hcenter" : "top/bottom/vcenter") + " rule");
				}
				lo = axis == 0 ? in.left : in.top;
				hi = lo + size;
			}
			// A ruled centre keeps its value; otherwise the centre is the midpoint, truncated
			// toward zero.
			int[] nv = { lo, hi, useM ? e[m] : (lo + hi) / 2 };
			for (int i = 0; i < 3; i++) {
				if (!k[a + i] || e[a + i] != nv[i]) {
					e[a + i] = nv[i];
					k[a + i] = true;
					changed = true;
				}
			}
		}
		return changed;
	}

	/** The value of the expression of a rule, or null while a term is not yet known. */
	private static Integer evaluate(Rule r, HashMap<String, int[]> val, HashMap<String, boolean[]> known) {
		int acc = 0;
		for (int i = 0; i < r.terms.size(); i++) {
			Object t = r.terms.get(i);
			int v;
			if (t instanceof Integer) {
				v = ((Integer) t).intValue();
			} else {
				String[] ref = (String[]) t;
				int edge = edgeIndex(ref[1]);
				// An unknown term makes the rule wait; it is tried again on the next pass.
				if (!known.get(ref[0])[edge]) {
					return null;
				}
				v = val.get(ref[0])[edge];
			}
			// There is no precedence: "a.left+4*2" with a.left=10 gives (10+4)*2 = 28.
			if (i == 0) {
				acc = v;
			} else {
				switch (r.ops.get(i - 1).charValue()) {
				case '+':
					acc = acc + v;
					break;
				case '-':
					acc = acc - v;
					break;
				case '*':
					acc = acc * v;
					break;
				default:
					// Division by zero gives 0 instead of throwing. Division truncates: 7/2 is 3,
					// -7/2 is -3.
					acc = v == 0 ? 0 : acc / v;
					break;
				}
			}
		}
		return Integer.valueOf(acc);
	}

	/** Reads "name.edge=expr"; returns null when the text does not follow that form. */
	private static Rule parse(String s) {
		// Spaces are dropped, so "w.left = x.right + 4" is read like "w.left=x.right+4".
		String t = s.replaceAll("\\s", "");
		int eq = t.indexOf('=');
		if (eq < 0) {
			return null;
		}
		Rule r = new Rule();
		String[] lhs = reference(t.substring(0, eq));
		// "form" can be read but never set by a rule.
		if (lhs == null || FORM.equals(lhs[0])) {
			return null;
		}
		r.name = lhs[0];
		// reference has already checked the edge, so this is never -1.
		r.edge = edgeIndex(lhs[1]);
		String ex = t.substring(eq + 1);
		int i = 0;
		int n = ex.length();
		while (true) {
			// a term, which may be a whole number with a sign ("+-5")
			int st = i;
			// A leading sign stays with the number, so "x.right+-5" reads as x.right + (-5).
			// "x.right-5" reads as x.right, '-', 5.
			if (i < n && (ex.charAt(i) == '-' || ex.charAt(i) == '+')) {
				i++;
			}
			while (i < n && "+-*/".indexOf(ex.charAt(i)) < 0) {
				i++;
			}
			String term = ex.substring(st, i);
			// An empty term, as in "a.left=" or "a.left=b.left+", or two operators such as "**",
			// rejects the whole rule.
			if (term.length() == 0) {
				return null;
			}
			try {
				// parseInt takes the signed number; anything else must be a name.edge reference.
				r.terms.add(Integer.valueOf(Integer.parseInt(term)));
			} catch (NumberFormatException nfe) {
				String[] ref = reference(term);
				if (ref == null) {
					return null;
				}
				r.terms.add(ref);
			}
			if (i >= n) {
				break;
			}
			r.ops.add(Character.valueOf(ex.charAt(i)));
			i++;
		}
		return r;
	}

	/** Splits "name.edge" into name and edge; null when the edge is not one of the six. */
	private static String[] reference(String s) {
		// The last dot splits, so names may contain dots: "a.b.left" gives name "a.b". A dot at 0
		// (".left") has no name.
		int dot = s.lastIndexOf('.');
		if (dot <= 0) {
			return null;
		}
		String[] ref = { s.substring(0, dot), s.substring(dot + 1) };
		return edgeIndex(ref[1]) < 0 ? null : ref;
	}

	private static int edgeIndex(String edge) {
		for (int i = 0; i < EDGES.length; i++) {
			if (EDGES[i].equals(edge)) {
				return i;
			}
		}
		return -1;
	}

	private void warn(String msg) {
		if (debug) {
			System.err.println("XmFormLayout: " + msg);
		}
	}
}
