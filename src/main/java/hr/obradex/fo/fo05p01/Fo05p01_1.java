package hr.obradex.fo.fo05p01;

import hr.obradex.fu.fu05p01.Fu05p01_1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Entry/edit form for "Izlazne fakture". The invoices are the same TRACUN rows that the
 * komunalni entry form Fu05p01_1 keeps, so that form is opened with the same slots
 * (0-6 menu arguments, 7 = invoice type, 8 = invoice number, "0" for a new one). Fu05p01_1
 * knows only its own list, so the Fo05p01 list is refreshed here when the form closes.
 */
public class Fo05p01_1 {

   /**
    * Opens the komunalni form with the same args; on close, the Fo05p01 list is reloaded because
    * that form refreshes only its own list.
    */
   public static void main(String args[], final Fo05p01 prnt) throws Exception
   {
               try
              {
                   Fu05p01_1 tf = new Fu05p01_1(args, null);
                   if ( prnt != null )
                   {
                     // windowClosed fires only once the form is disposed, so a close that merely
                     // hides it does not refresh. With a null parent no listener is added.
                     tf.addWindowListener(new WindowAdapter()
                     {
                       public void windowClosed(WindowEvent e) { prnt.pomrefresh(); }
                     });
                   }
                   tf.setVisible(true);
              }
              catch (Exception e)
              {
                   e.printStackTrace();
                   System.out.println("Error in main");
              }
   }

}
