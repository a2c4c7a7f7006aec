package hr.obradex.mpvp.vp04p01;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;

/**
 * Unos i ispravak ponude MP (Vp04p02). Forma je ista kao kod ponude VP (Vp04p01_1),
 * razlika je samo u listi koja se osvjezava nakon zatvaranja.
 * Kod poziva iz Vp03p03f_20p prnt je null.
 */
public class Vp04p02_1 extends Vp04p01_1
{
public Vp04p02 parent_mp;

 public Vp04p02_1(String[] args, Vp04p02 prnt) throws ParseException
 {
  // The base form gets no parent; this class keeps the Vp04p02 list itself.
  super(args, null);
  parent_mp = prnt;

  addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  try
	  {
	   // If the refresh throws, con.close is skipped.
	   if (parent_mp != null) parent_mp.pomrefresh();
	   con.close();
	  }catch (Exception e1) {}
	}
   }
  );
 }

/**
 * main(Argumenti komandne linije)
 */
 public static void main(String[] args, Vp04p02 prnt)
 {
  try
  {
   Vp04p02_1 tf = new Vp04p02_1(args, prnt);
   tf.setVisible(true);
  }catch (Exception e)
   {
   e.printStackTrace(); System.out.println("Error in main");
   };
 }
}
