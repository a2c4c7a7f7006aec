/*
 * Shows a small Swing window where the user picks a from/to date range for a report. The range is
 * passed on to Od10p07_21, together with the seven context values given on the command line. The
 * constructor reads the context arguments and loads settings through IniXml. It then lays out two
 * date fields, a message strip and three buttons by named XmFormLayout constraints. Pressing
 * Štampa slices each date's text at fixed positions, packs the context and dates into a string
 * array and calls Od10p07_21.main with it; Pomoć opens a PDF from the help directory.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Od10p07_20 extends MyJFrame {

   String w_prghelp = "Od10p07_20";
   String  helpDirectory = "",  databaseDirectory = "",  sNameOfPdf = "";
   String acrobatpath = "",  pdfDirectory = "";
   String dbDriver = "",  dbUrl = "";
   String dbUser = "",  dbPassword = "";
   String dateFormat = "";
   JFrame frame;
   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";
   public String ddd,dday,dmonth,dyear,novi_datum;

   JLabel poruka;


   Tradniko_Combo Codsifrad;
   Tradniko_Combo Cdosifrad;
   public Tpartner_Combo Codsifpart;
   public Tpartner_Combo Cdosifpart;
   JFormattedTextField w_oddatum, w_dodatum;


   public Od10p07_20(String[] args) {
      super.setTitle("Rekapitulacija radnik - vrsta sati za period - za sve OJ");
      frame = this;

      // args needs at least seven entries in this order, or the constructor throws
      // ArrayIndexOutOfBoundsException before any component is built.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
      // An initialization error is only printed; construction continues and the settings below are
      // still read.
      try {
         hr.obradex.util.IniXml.IniXml();
      }
      catch (Exception ep) {
         ep.printStackTrace();
      }

      helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
      dbUser=hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
      dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
      dateFormat=hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // The closing handler is empty, so closing the window adds no action of its own here; the
      // Izlaz button hides and disposes the frame.
      addWindowListener(new WindowAdapter() {

         public void windowClosing(WindowEvent e) {
         }
      });

      // Both fields parse and show text with the configured dateFormat and start at the current
      // date; the print handler later depends on the day, month and year sitting at fixed
      // character positions in that text.
      w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_oddatum.setValue(new Date());
      w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_dodatum.setValue(new Date());

      //Ispis labela
      final JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
      final JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));

      //Ispis tooltipa
      w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
      w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
       //Kontrola prikaza veličine polja
      w_oddatum.setColumns(6);
      w_dodatum.setColumns(6);
      //Traka za poruke
      poruka = new JLabel("                                       ");

      // 0 is SwingConstants.CENTER, so messages are centred in the strip.
      poruka.setHorizontalAlignment(0);
      poruka.setForeground(Color.green.darker());
      Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
      poruka.setBorder(emptyBorder);
      final JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      // 490 px fits inside the 540 px frame width set at the end of the constructor.
      por.setPreferredSize(new Dimension(490, 20));

      final JButton wstampa = new JButton(Fun.Convert("Štampa"));
      final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      final JButton whelp = new JButton(Fun.Convert("Pomoć"));

      whelp.setMnemonic(KeyEvent.VK_H);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_P);

      //Mreža polja odakle pa donde
      final JPanel textControlsPane = new JPanel();
      // Each name must match a key passed to textControlsPane.add below. The date row sits 20 px
      // under the top. Izlaz is centred 8 px above the bottom, with Štampa 4 px to its left and
      // Pomoć 4 px to its right. The message strip sits 4 px above the buttons.
      String[] constraints = {
                             "l_oddatum.top=form.top+20", "l_oddatum.left=form.left+60",
                             "w_oddatum.top=l_oddatum.top", "w_oddatum.left=l_oddatum.right+20",
                             "l_dodatum.top=l_oddatum.top", "l_dodatum.left=w_oddatum.right+70",
                             "w_dodatum.top=l_dodatum.top", "w_dodatum.left=l_dodatum.right+20",
                             "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
                             "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

    		  "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",

    		  "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",};

      XmFormLayout mfm = new XmFormLayout(constraints);
      textControlsPane.setLayout(mfm);

      //Dodaj gumbe i labele
      textControlsPane.add("l_oddatum", l_oddatum);
      textControlsPane.add("w_oddatum", w_oddatum);
      textControlsPane.add("l_dodatum", l_dodatum);
      textControlsPane.add("w_dodatum", w_dodatum);
      textControlsPane.add("por", por);
      textControlsPane.add("wstampa", wstampa);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);

      // Štampa
      wstampa.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            try {
               //Konstruiranje where uvjeta po datumu
               String filter = "";
               // Fixed offsets assume day at characters 0–1, month at 3–4 and the year from 6
               // onward. Text shorter than seven characters throws
               // StringIndexOutOfBoundsException, and the catch then resets filter to empty.
               try{
               //Od datuma
                ddd = w_oddatum.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                //Novi datum
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                // For "DD/MM/YYYY" in both fields this step and the next build " and t1.datum
                // between 'YYYY-MM-DD'  and 'YYYY-MM-DD' ".
                filter += " and t1.datum between '"+novi_datum+"' ";
                //Do datuma
                ddd = w_dodatum.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                //Novi datum
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                filter += " and '"+novi_datum+"' ";

               }
               catch ( Exception  sqlf ) {
                  filter="";
               }

               //Dodjela parametara u string za prijenos
               String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","",""};
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Od10p07_11";
               try {
                  // Slot 6 ends up holding the operator, replacing the value assigned just before
                  // this block.
                  par[6] = p_operater;
                  // If either date cannot be sliced, the catch leaves the remaining date slot
                  // empty. The report is still launched with whatever was filled.
                  try {
                     ddd = w_oddatum.getText();
                     dday = ddd.substring(0, 2);
                     dmonth = ddd.substring(3, 5);
                     dyear = ddd.substring(6);
                     //Novi datum
                     novi_datum = dyear + "-" + dmonth + "-" + dday;
                    // The report gets day-month-year with dashes whatever separator the field
                    // used, so "DD/MM/YYYY" becomes "DD-MM-YYYY".
                    par[7] =  dday + "-" + dmonth + "-" + dyear;
                     //Do datuma
                     ddd = w_dodatum.getText();
                     dday = ddd.substring(0, 2);
                     dmonth = ddd.substring(3, 5);
                     dyear = ddd.substring(6);
                     //Novi datum
                     novi_datum = dyear + "-" + dmonth + "-" + dday;
                    par[8] =  dday + "-" + dmonth + "-" + dyear;
                  }
                  catch ( Exception  sqlf ) {
                     filter="";
                   }
                  // The report's main runs synchronously on the event thread, so this window waits
                  // until it returns.
                  Od10p07_21 myprg = new Od10p07_21();
                  myprg.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
               }
               catch(Exception ep)
               {
                  ep.printStackTrace();
               }
               // The strip is reset to a single space after every print attempt, including when
               // the launch threw.
               poruka.setText(Fun.Convert(" "));
            }
            catch(Exception ex)
            {
               ex.printStackTrace();
            }
         }
      });

      // Izlaz iz aplikacije
      wizlaz.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setVisible(false);
            dispose();
         }
      });


      // Prikaz help-a u pdf-u
      whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent event) {
            String[] ppp = new String[1];
            // The help file name is the w_prghelp value plus ".pdf" inside helpDirectory; Fun.run
            // receives it as a one-element array.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try {
               Fun.run(ppp);
            }
            catch (Exception e) {
               e.printStackTrace();
            }
         }
      });


      setContentPane(textControlsPane);

      // The size is fixed before centring so that Fun.center works with the final dimensions.
      setSize(540, 250);
      Fun.center(this);
      setVisible(true);

   }

//================================== KRAJ GLAVNOG ======================================
public String[] GetParams() throws Exception {
   // Thirteen slots: 0–6 carry the same context values as the print array, while 7–12 stay empty,
   // so no dates are included here.
   String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", ""};
   par[0] = p_poduzece;
   par[1] = p_nivo;
   par[2] = p_skladiste;
   par[3] = p_trgovina;
   par[4] = p_godina;
   par[5] = p_status;
   par[6] = p_operater;
   return par;
}

   public static void main(String[] args) {
      // The constructor already makes the frame visible; the next call repeats that.
      Od10p07_20 m = new Od10p07_20(args);
      m.setVisible(true);
   }



}
