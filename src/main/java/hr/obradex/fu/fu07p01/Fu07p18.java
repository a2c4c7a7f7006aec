package hr.obradex.fu.fu07p01;

import javax.swing.JTextArea;

/**
 * Automatsko fakturiranje po volumenu (prema ugovorenom broju noćenja), started by Fu07p17 with the
 * fifteen slots of Fu07p19: the run of Fu07p20 over the nights kept per partner in tnocenja (the
 * only per-partner count of nights the tables hold), with its own start.
 */
public class Fu07p18 extends Fu07p20 {

   public Fu07p18(String args[], JTextArea wopis, JTextArea wopis2, int[] sifart) {
      // The superclass constructor runs the whole job, including opening the PDF.
      super(args, wopis, wopis2, sifart);
   }

   public static void main(String args[], JTextArea wopis, JTextArea wopis2, int[] sifart) {
      try {
         new Fu07p18(args, wopis, wopis2, sifart);
      } catch (Exception e) {
         // Errors are only printed, and the caller gets no failure signal.
         e.printStackTrace();
         System.out.println("Error in main");
      }
   }
}
