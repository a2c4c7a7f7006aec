/*
 * Builds a Swing parameter form for the report titled "Rekapitulacija vrsta sati po OJ". It takes
 * a year, a range of processing numbers, a range of OJ codes and an hours filter, and places each
 * control with named XmFormLayout constraints. The constructor first copies seven launch arguments
 * and reads settings through IniXml, then builds the controls and shows the frame. The print
 * button calls GetParams, which checks the fields in order and packs the launch arguments and
 * field texts into a 13-element array for Od12p21_1. The help button opens a PDF through Fun.run,
 * and the exit button disposes the frame.
 */
package hr.obradex.od.od12p21;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Holds the launch context and the input fields as instance state, so the button listeners and
 * GetParams read the current field values when they run, not when they were created.
 */
public class Od12p21 extends MyJFrame{

 /**
  * Joined with helpDirectory in the help listener to form the path helpDirectory/Od12p21.pdf.
  */
 String w_prghelp = "Od12p21";
 String helpDirectory = "";
 String databaseDirectory = "";
 String sNameOfPdf = "";
 String acrobatpath = "";
 String pdfDirectory = "";
 String dbDriver = "";
 String dbUrl = "";
 String dbUser = "";
 String dbPassword = "";
 String dateFormat = "";

 JFrame frame;
 /**
  * Filled from args[0] to args[6] in the constructor and passed through unchanged as the first
  * seven entries of the GetParams array.
  */
 String p_poduzece = "0";
 String p_nivo = "0";
 String p_skladiste = "0";
 String p_trgovina = "0";
 String p_godina = "0";
 String p_status = "0";
 String p_operater = "";
 /**
  * Status line below the form; the print listener sets it to a converted blank after a successful
  * run.
  */
 JLabel poruka;

 /**
  * Each constructed combo gets its paired text field, a width of 15 and the company code; the
  * processing-number combos also get the year, and the OJ combos get 40.
  */
 Tparmobr_Combo odCparmobr;
 Tparmobr_Combo doCparmobr;
 Torgjed_Combo  Codsifoj;
 Torgjed_Combo  Cdosifoj;
 Tradniko_Combo Codsifrad;
 Tradniko_Combo Cdosifrad;

 JFormattedTextField w_godina;
 JFormattedTextField w_odbrobrad;
 JFormattedTextField w_dobrobrad;
 JFormattedTextField w_odsifoj;
 JFormattedTextField w_dosifoj;
 JFormattedTextField w_satnica;

 /**
  * args needs at least seven entries; with fewer, args[6] or an earlier index throws
  * ArrayIndexOutOfBoundsException before any window is built.
  */
 public Od12p21 (String args[])
 {
   super.setTitle ("Rekapitulacija vrsta sati po OJ");
   frame = this;
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

   // A failure while loading IniXml only prints a stack trace, and construction goes on to the
   // lookups below.
   try
   {
    IniXml.IniXml();
   } catch (Exception ep)
   {
    ep.printStackTrace();
   }
   // Each lookup passes a default as its second argument: "N/A" for paths and connection settings,
   // and dd/MM/yyyy for dateFormat.
   helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   dbUser = IniXml.opcije.get("dbUser", "N/A");
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

   addWindowListener (new WindowAdapter ()
   {

    @Override
	public void windowClosing (WindowEvent e)
    {
    }
   }
                     );

   // The "###0" patterns show whole numbers without grouping, so 1500 appears as 1500 and not
   // 1,500; "0" does the same for the hours field.
   DecimalFormat f_godina  = new DecimalFormat ("###0");
   DecimalFormat f_brobrad = new DecimalFormat ("###0");
   DecimalFormat f_satnica = new DecimalFormat ("0");
   DecimalFormat f_sifoj  = new DecimalFormat ("###0");

   w_godina   = new JFormattedTextField (f_godina);
   w_odbrobrad = new JFormattedTextField (f_brobrad);
   w_dobrobrad = new JFormattedTextField (f_brobrad);
   w_odsifoj  = new JFormattedTextField (f_sifoj);
   w_dosifoj  = new JFormattedTextField (f_sifoj);
   w_satnica  = new JFormattedTextField (f_satnica);

   odCparmobr = new Tparmobr_Combo (w_odbrobrad,15,p_poduzece,p_godina);
   doCparmobr = new Tparmobr_Combo (w_dobrobrad,15,p_poduzece,p_godina);
   Codsifoj  = new Torgjed_Combo (w_odsifoj,15,p_poduzece, 40);
   Cdosifoj  = new Torgjed_Combo (w_dosifoj,15,p_poduzece, 40);

   // Processing numbers start at 0, which GetParams rejects, so the user must choose a range. The
   // OJ range starts at 1 to 9999, which covers every code of up to four digits.
   w_godina.setValue   (new Integer (Fun.Str2Int (p_godina)));
   w_odbrobrad.setValue (new Integer (0));
   w_dobrobrad.setValue (new Integer (0));
   w_odsifoj.setValue  (new Integer (1));
   w_dosifoj.setValue  (new Integer (9999));
   // 0 is the one starting value GetParams accepts as it is, because the hours field is never
   // checked for zero.
   w_satnica.setValue  (new Integer (0));

   JLabel l_godina    = new JLabel ("Za godinu");
   JLabel l_odbrobrad  = new JLabel ("Od obrade");
   JLabel l_dobrobrad  = new JLabel ("Do obrade");
   JLabel l_odsifoj   = new JLabel (Fun.Convert ("Od OJ"));
   JLabel l_dosifoj   = new JLabel (Fun.Convert ("Do OJ"));
   JLabel l_satnica  = new JLabel ("Samo sati po satnici");

   l_godina.setLabelFor (w_godina);
   l_odbrobrad.setLabelFor (w_odbrobrad);
   l_dobrobrad.setLabelFor (w_dobrobrad);
   l_odsifoj.setLabelFor (w_odsifoj);
   l_dosifoj.setLabelFor (w_dosifoj);
   l_satnica.setLabelFor (w_satnica);

   w_godina.setToolTipText ("Podaci za godinu ...");
   w_odbrobrad.setToolTipText ("Od broja obrade");
   w_dobrobrad.setToolTipText ("Do broja obrade");
   w_odsifoj.setToolTipText  (Fun.Convert ("Od {ifre OJ"));
   w_dosifoj.setToolTipText  (Fun.Convert ("Do {ifre OJ"));
   w_satnica.setToolTipText ("Satnica - 0 za sve");

   w_godina.setColumns (4);
   w_odbrobrad.setColumns (4);
   w_dobrobrad.setColumns (4);
   w_odsifoj.setColumns  (4);
   w_dosifoj.setColumns  (4);
   w_satnica.setColumns (4);

   // The blank text gives the label a visible width before any message is set.
   poruka = new JLabel ("                                       ");
   poruka.setHorizontalAlignment (SwingConstants.CENTER);
   poruka.setForeground (Color.green.darker ());
   poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

   JPanel por = new JPanel ();
   por.setLayout (new GridLayout ());
   por.add (poruka);
   por.setPreferredSize (new Dimension (490, 20));
   JButton wstampa = new JButton (Fun.Convert ("\u0160tampa"));
   JButton wizlaz   = new JButton (Fun.Convert ("Izlaz"));
   JButton whelp  = new JButton (Fun.Convert ("Pomo\u0107"));
   whelp.setMnemonic (KeyEvent.VK_P);
   wizlaz.setMnemonic (KeyEvent.VK_I);
   wstampa.setMnemonic (KeyEvent.VK_T);

   JPanel textControlsPane = new JPanel ();

   // Every name on the left of a constraint must match a name passed to textControlsPane.add, or
   // the layout cannot place that component. The rows stack 14 px apart under the year row. All
   // four combos share the left and right edges of odCparmobr, which ends 20 px from the form's
   // right edge. The exit button is centred 8 px above the bottom, with print on its left, help on
   // its right and the message panel 4 px above.
   String constraints[] = {
                              "l_godina.top=form.top+20",
                              "l_godina.left=form.left+20",
                              "w_godina.vcenter=l_godina.vcenter",
                              "w_godina.left=l_godina.right+12",

                              "l_odbrobrad.top=l_godina.bottom+14",
                              "l_odbrobrad.left=l_godina.left",
                              "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
                              "w_odbrobrad.left=w_godina.left",
                              "odCparmobr.vcenter=l_odbrobrad.vcenter",
                              "odCparmobr.left=w_odbrobrad.right+8",
                              "odCparmobr.right=form.right-20",

                              "l_dobrobrad.top=l_odbrobrad.bottom+14",
                              "l_dobrobrad.left=l_odbrobrad.left",
                              "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
                              "w_dobrobrad.left=w_odbrobrad.left",
                              "doCparmobr.vcenter=l_dobrobrad.vcenter",
                              "doCparmobr.left=odCparmobr.left",
                              "doCparmobr.right=odCparmobr.right",

                              "l_odsifoj.top=l_dobrobrad.bottom+14",
                              "l_odsifoj.left=l_odbrobrad.left",
                              "w_odsifoj.vcenter=l_odsifoj.vcenter",
                              "w_odsifoj.left=w_godina.left",
                              "Codsifoj.vcenter=l_odsifoj.vcenter",
                              "Codsifoj.left=odCparmobr.left",
                              "Codsifoj.right=odCparmobr.right",

                              "l_dosifoj.top=l_odsifoj.bottom+14",
                              "l_dosifoj.left=l_odsifoj.left",
                              "w_dosifoj.vcenter=l_dosifoj.vcenter",
                              "w_dosifoj.left=w_godina.left",
                              "Cdosifoj.vcenter=l_dosifoj.vcenter",
                              "Cdosifoj.left=Codsifoj.left",
                              "Cdosifoj.right=Codsifoj.right",

                              "l_satnica.top=l_dosifoj.bottom+14",
                              "l_satnica.left=l_dobrobrad.left",
                              "w_satnica.vcenter=l_satnica.vcenter",
                              "w_satnica.left=l_satnica.right+8",

                              "por.bottom=wizlaz.top-4",
                              "por.hcenter=form.hcenter",

                              "wizlaz.bottom=form.bottom-8",
                              "wizlaz.hcenter=form.hcenter",

                              "wstampa.bottom=wizlaz.bottom",
                              "wstampa.top=wizlaz.top",
                              "wstampa.right=wizlaz.left-4",

                              "whelp.bottom=wizlaz.bottom",
                              "whelp.top=wizlaz.top",
                              "whelp.left=wizlaz.right+4"
                          };

   // The layout is set before the named add calls so that each name is registered with
   // XmFormLayout.
   XmFormLayout mfm = new XmFormLayout (constraints);
   textControlsPane.setLayout (mfm);
   textControlsPane.add ("l_godina", l_godina);
   textControlsPane.add ("w_godina", w_godina);

   textControlsPane.add ("l_odbrobrad", l_odbrobrad);
   textControlsPane.add ("w_odbrobrad", w_odbrobrad);
   textControlsPane.add ("odCparmobr", odCparmobr);

   textControlsPane.add ("l_dobrobrad", l_dobrobrad);
   textControlsPane.add ("w_dobrobrad", w_dobrobrad);
   textControlsPane.add ("doCparmobr", doCparmobr);

   textControlsPane.add ("l_odsifoj", l_odsifoj);
   textControlsPane.add ("w_odsifoj", w_odsifoj);
   textControlsPane.add ("Codsifoj", Codsifoj);

   textControlsPane.add ("l_dosifoj", l_dosifoj);
   textControlsPane.add ("w_dosifoj", w_dosifoj);
   textControlsPane.add ("Cdosifoj", Cdosifoj);

   textControlsPane.add ("l_satnica", l_satnica);
   textControlsPane.add ("w_satnica", w_satnica);

   textControlsPane.add ("por", por);
   textControlsPane.add ("wstampa", wstampa);
   textControlsPane.add ("wizlaz", wizlaz);
   textControlsPane.add ("whelp", whelp);

   // GetParams validates the fields before Od12p21_1 is constructed, so invalid input stops here
   // and no report object is created.
   wstampa.addActionListener (new
                              ActionListener ()
   {
    @Override
	public void actionPerformed (ActionEvent e)
    {
     try
     {
      Od12p21_1 myprg = new Od12p21_1 (GetParams ());

      try
      {
       myprg.wait (1);
      } catch (Exception ioe)
      {
      }
      poruka.setText (Fun.Convert (" "));

     }
     catch (BMException ep)
     {
      // A BMException carries the validation message from GetParams, such as the missing-year
      // prompt, and shows it in an error dialog over this frame. Other exceptions are only
      // printed.
      Fun.ErrDialog (frame, ep.getMessage ());
     }
     catch (Exception ex)
     {
      ex.printStackTrace ();
     }
    }
   }
                             );

   wizlaz.addActionListener (new
                             ActionListener ()
   {
    @Override
	public void actionPerformed (ActionEvent e)
    {
     // The window is hidden and then disposed; this listener has no other shutdown step.
     setVisible (false);
     dispose ();
    }
   }
                            );

   whelp.addActionListener (new
                            ActionListener ()
   {
    @Override
	public void actionPerformed (ActionEvent evt)
    {
     // Fun.run receives a single-element array holding the help PDF path.
     String[] ppp = {  helpDirectory+"/"+w_prghelp+".pdf"};
     try
     {
      Fun.run (ppp);

     }
     catch (Exception e)
     {
      e.printStackTrace ();
     }
    }
   }
                           );

   this.setContentPane (textControlsPane);
   // The 520 px width leaves room for the 490 px message panel inside the form's margins.
   this.setSize (520, 290);
   Fun.center (this);
   this.setVisible (true);
  }

  /**
   * Returns the launch context in entries 0 to 6, then the trimmed year text (7),
   * processing-number range (8, 9), OJ range (10, 11) and the hours value (12). Entries 7 to 11
   * hold the field text as typed, not a re-formatted number. Each check runs only after its text
   * is stored, and the first value that parses to zero throws a BMException, so later fields are
   * not read.
   */
  public String[] GetParams () throws Exception
  {
   String[] par = {"0", "0", "0", "0", "0", "0","0", "", "", "", "", "", ""};
   par[0] = p_poduzece;
   par[1] = p_nivo;
   par[2] = p_skladiste;
   par[3] = p_trgovina;
   par[4] = p_godina;
   par[5] = p_status;
   par[6] = p_operater;

   String godina = w_godina.getText ().trim ();
   int igod = Fun.Str2Int (godina);
   par[7] = godina;
   // For example, a year field reading 2023 stores "2023" in entry 7 and passes. A year that
   // parses to 0 stops here before the processing-number fields are read.
   if (igod == 0)throw new BMException ("Unesi godinu!");

   String odbrobrad = w_odbrobrad.getText ().trim ();
   long lbro = Fun.Str2Long (odbrobrad);
   par[8] = odbrobrad;
   // Start and end processing numbers are each required to be non-zero, but they are not compared
   // with each other.
   if (lbro == 0)throw new BMException ("Unesi po\u010detni broj obrade!");

   String dobrobrad = w_dobrobrad.getText ().trim ();
   lbro = Fun.Str2Long (dobrobrad);
   par[9] = dobrobrad;
   if (lbro == 0)throw new BMException ("Unesi zavr\u0161ni broj obrade!");

   String odsifoj = w_odsifoj.getText ().trim ();
   long lrad = Fun.Str2Long (odsifoj);
   par[10] = odsifoj;
   if (lrad == 0)throw new BMException ("Unesi po\u010detnu \u0161ifru OJ!");

   String dosifoj = w_dosifoj.getText ().trim ();
   lrad = Fun.Str2Long (dosifoj);
   par[11] = dosifoj;
   if (lrad == 0)throw new BMException ("Unesi zavr\u0161nu \u0161ifru OJ!");

   String satnica = w_satnica.getText ().trim ();
   int isat = Fun.Str2Int (satnica);
   // Only this entry is rebuilt from the parsed integer, so it holds Fun.Str2Int's result and not
   // the raw text, and zero is allowed.
   par[12] = "" + isat;

   return par;
  }

  /**
   * Passes the command-line arguments straight to the constructor, so at least seven are needed;
   * the constructor already makes the frame visible.
   */
  public static void main (String args [])
  {
   Od12p21 m = new Od12p21 (args);
   m.setVisible (true);
  }

 }
