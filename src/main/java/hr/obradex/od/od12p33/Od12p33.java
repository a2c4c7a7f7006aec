/*
 * Shows a form that gathers a year, a range of processing numbers, a storno flag, a zero-month
 * flag and contact-person details, then exports by handing these to Od12p33_1 in one string array.
 * The constructor reads settings through IniXml, opens the JDBC connection kept in con, prefills
 * the range from tparmobr via GetBroj, and prefills the contact fields from per-operator user
 * properties via PropKontakt, which first loads mb through GetMB. The Ok handler checks the input,
 * stores the contact fields back, asks for a target file whose default name is built from mb, and
 * then constructs Od12p33_1. The one connection serves every step and is closed when the window
 * closes.
 */
package hr.obradex.od.od12p33;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the export form; all database work goes through the single connection opened in
 * the constructor.
 */
public class Od12p33 extends MyJFrame
{
   /**
    * Serves both as the program key for Fun.getUserProp/setUserProp and as the base name of the
    * help PDF.
    */
   String w_prghelp = "Od12p33" ;
   String helpDirectory="";
   String databaseDirectory="";
   String sNameOfPdf="";
   String acrobatpath  = "";
   String pdfDirectory = "";
   String dbDriver="";
   String dbUrl="";
   String dbUser="";
   String dbPassword="";
   String dateFormat ="";
   /**
    * Opened once in the constructor; if opening fails the error is only printed, con stays null
    * and construction goes on.
    */
   Connection con;

   /**
    * Default to "0" but are all overwritten from args in the constructor, so args must hold at
    * least seven elements or an ArrayIndexOutOfBoundsException is thrown.
    */
   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0" ;
   String p_operater = "";
   /**
    * Status line under the form: red for validation messages, dark green after a successful
    * export.
    */
   protected JLabel poruka = new JLabel (" ");

   JFormattedTextField w_godina;
   JFormattedTextField w_odobr;
   JFormattedTextField w_doobr;
   JCheckBox b_nule;
   JCheckBox w_storno;
   JFormattedTextField w_ime;
   JFormattedTextField w_prezime;
   JFormattedTextField w_telefon1;
   JFormattedTextField w_telefon2;
   JFormattedTextField w_email;

   /**
    * Self-reference so the anonymous Runnable in the exit handler can reach this frame.
    */
   Od12p33 frame;

   public Od12p33 (String[] args) throws Exception
   {
      super.setTitle ("Export IP-a u XML (sa godišnjim porezom)");
      frame = this;
      // Positional arguments in order: company, level, warehouse, shop, year, status, operator.
      p_poduzece  = args[0];
      p_nivo   = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina  = args[4];
      p_status  = args[5];
      p_operater = args [6];

      // Čitanje INI datoteke
      try {IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

      // Each setting falls back to "N/A" when missing, except dateFormat, which falls back to
      // "dd/MM/yyyy"; a failure reading the INI file is only printed.
      helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver =  IniXml.opcije.get("dbDriver",  "N/A");
      dbUrl = IniXml.opcije.get("dbUrl",  "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // Otvara se GLAVNA baza podataka
      try
      {
         String databaseDriverName = dbDriver;
         // Loading the driver class by its configured name registers it with DriverManager before
         // the connection is requested.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
      } catch( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage ());
      }

      // Closes the shared connection; the Izlaz button reaches this too, because it dispatches
      // WINDOW_CLOSING itself.
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            try
            {
               con.close();
            } catch( Exception sqle )
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage ());
            }
         }
      });

      /////////////////////////////////////////////////////////////////////////
      // Formatteri                                                          //
      /////////////////////////////////////////////////////////////////////////
      DecimalFormat f_godina  = new DecimalFormat("###0");
      // Integer-only patterns with no grouping or decimals, used for the year and the two
      // processing numbers.
      DecimalFormat f_brobrad = new DecimalFormat("#####0");
      MaskFormatter f_ime  = null;
      MaskFormatter f_prezime  = null;
      MaskFormatter f_telefon  = null;
      MaskFormatter f_email  = null;

      try
      {
         // Each '*' accepts any character and the placeholder is a space, so the text is always
         // padded to the full 20 positions, which is why every read of these fields trims.
         f_ime  = new MaskFormatter("********************");
         f_ime.setPlaceholderCharacter(' ');
         f_prezime  = new MaskFormatter("********************");
         f_prezime.setPlaceholderCharacter(' ');
         // The '+', '(' and ')' are literals that stay in the text, so a blank phone field trims
         // to "+   (  )" rather than to an empty string; only spaces and digits may be typed in
         // the other positions.
         f_telefon  = new MaskFormatter("+***(**)********");
         f_telefon.setValidCharacters(" 0123456789");
         f_telefon.setPlaceholderCharacter(' ');
         // Forty positions restricted to letters, digits, space and the characters . @ - _.
         f_email  = new MaskFormatter("****************************************");
         f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
         f_email.setPlaceholderCharacter(' ');
      }
      catch( ParseException e1) { e1.printStackTrace(); }

      w_godina   = new JFormattedTextField(f_godina);
      w_odobr = new JFormattedTextField(f_brobrad);
      w_doobr = new JFormattedTextField(f_brobrad);
      b_nule = new JCheckBox();
      w_storno = new JCheckBox();
      w_ime = new JFormattedTextField(f_ime);
      w_prezime = new JFormattedTextField(f_prezime);
      w_telefon1 = new JFormattedTextField(f_telefon);
      // The second phone field gets its own clone because a formatter is installed into one
      // JFormattedTextField at a time.
      w_telefon2 = new JFormattedTextField((MaskFormatter) f_telefon.clone());
      w_email = new JFormattedTextField(f_email);


      /////////////////////////////////////////////////////////////////////////
      // Definiranje opisa polja                                             //
      /////////////////////////////////////////////////////////////////////////
      w_godina.setValue(new Integer(p_godina.trim()));

      // Returns {lowest, highest} processing number for the company and year, or {0, 0} when the
      // query fails.
      int [] obrade = GetBroj(p_poduzece, p_godina);

      w_odobr.setValue(new Integer(obrade[0]));
      w_doobr.setValue(new Integer(obrade[1]));

      // Zero-amount months are included by default and storno is off.
      b_nule.setSelected(true);
      w_storno.setSelected(false);

      // Empty values only until PropKontakt, called further down, replaces them with the
      // operator's saved contact data.
      w_ime.setValue(new String(""));
      w_prezime.setValue(new String(""));
      w_telefon1.setValue(new String(""));
      w_telefon2.setValue(new String(""));
      w_email.setValue(new String(""));

      JLabel l_godina = new JLabel("Za godinu");
      JLabel l_odobr = new JLabel("Od obrade");
      JLabel l_doobr = new JLabel("do");
      JLabel l_nule = new JLabel("Uključiti mjesece sa iznosom 0 ?");
      JLabel l_storno = new JLabel("Storno");
      JLabel l_ime = new JLabel("Ime");
      JLabel l_prezime = new JLabel("Prezime");
      JLabel l_telefon1 = new JLabel("Telefon 1");
      JLabel l_telefon2 = new JLabel("Telefon 2");
      JLabel l_email = new JLabel("E-mail");

      l_godina.setLabelFor(w_godina);
      l_odobr.setLabelFor(w_odobr);
      l_doobr.setLabelFor(w_doobr);
      l_nule.setLabelFor(b_nule);
      l_storno.setLabelFor(w_storno);
      l_ime.setLabelFor(w_ime);
      l_prezime.setLabelFor(w_prezime);
      l_telefon1.setLabelFor(w_telefon1);
      l_telefon2.setLabelFor(w_telefon2);
      l_email.setLabelFor(w_email);

      w_godina.setToolTipText(Fun.Convert("Godina u kojoj su izvr{ene uplate."));
      w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
      w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
      b_nule.setToolTipText("Uključiti mjesece sa iznosom 0 ?");
      w_storno.setToolTipText(Fun.Convert("Da li je ovo storno IP-a?"));
      w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
      w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
      w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
      w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
      w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));

      // Column counts set preferred widths: three for the numeric fields, thirty for the contact
      // fields.
      w_godina.setColumns(3);
      w_odobr.setColumns(3);
      w_doobr.setColumns(3);
      w_ime.setColumns(30);
      w_prezime.setColumns(30);
      w_telefon1.setColumns(30);
      w_telefon2.setColumns(30);
      w_email.setColumns(30);

      /////////////////////////////////////////////////////////////////////////
      // Konstrukcija ekrana                                                 //
      /////////////////////////////////////////////////////////////////////////
      JPanel textControlsPane = new JPanel();

      JButton wok = new JButton("Ok");
      JButton wizlaz = new JButton("Izlaz");
      JButton whelp = new JButton("Pomoć");

      wok.setMnemonic(KeyEvent.VK_O);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_P);

      JPanel por = new JPanel() ;
      por.setLayout(new GridLayout());
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      por.add(poruka);

      // Gives the status line a fixed 20-pixel height so the contact panel above it can stretch to
      // it.
      por.setPreferredSize(new Dimension(440,20));

      JPanel pkontakt = new JPanel() ;
      // Titled panel that groups the contact fields under its own form layout.
      pkontakt.setBorder(new TitledBorder (null, "Kontakt osoba", TitledBorder.LEFT, TitledBorder.TOP));

      /* Layout forme */
      String[] constraints = new String[]
      {
         "l_godina.top=form.top+20",
               "l_godina.left=form.left+20",
               "w_godina.vcenter=l_godina.vcenter",
               "w_godina.left=l_godina.right+8",
               "l_odobr.top=l_godina.bottom+10",
               "l_odobr.left=l_godina.left",
               "w_odobr.vcenter=l_odobr.vcenter",
               "w_odobr.left=w_godina.left",
               "l_doobr.vcenter=l_odobr.vcenter",
               "l_doobr.left=w_odobr.right+16",
               "w_doobr.vcenter=l_doobr.vcenter",
               "w_doobr.left=l_doobr.right+8",
               "l_nule.top=l_odobr.bottom+10",
               "l_nule.left=l_godina.left",
               "b_nule.vcenter=l_nule.vcenter",
               "b_nule.left=l_nule.right+8",
               "l_storno.top=l_nule.bottom+10",
               "l_storno.left=l_godina.left",
               "w_storno.vcenter=l_storno.vcenter",
               "w_storno.left=w_godina.left",
               "pkontakt.top=l_storno.bottom+10",
               "pkontakt.left=form.left+10",
               "pkontakt.right=form.right-10",
               "pkontakt.bottom=por.top-10",
               "por.bottom=wizlaz.top-4",
               "por.hcenter=form.hcenter",
               "wok.bottom=form.bottom-8",
               "wok.right=form.hcenter-20",
               // Centralna poltipka
               "wizlaz.bottom=wok.bottom",
               "wizlaz.top=wok.top",
               "wizlaz.left=wok.right+4",
               "whelp.bottom=wizlaz.bottom",
               "whelp.top=wizlaz.top",
               "whelp.left=wizlaz.right+4",
      };
      // Constraints refer to components by the names passed to add(name, component) below, so a
      // name changed in one place must change in both. The field rows chain down from the form
      // top, the buttons chain up from the form bottom, and pkontakt stretches between the storno
      // row and the status line.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      // The preferred size of 440x350 sits inside the 450x380 frame size set at the end of the
      // constructor.
      textControlsPane.setPreferredSize(new Dimension(440,350));

      String[] conkontakt = new String[]
      {
            "l_ime.top=form.top+8",
            "l_ime.left=form.left+8",
            "w_ime.vcenter=l_ime.vcenter",
            "w_ime.left=w_telefon1.left",
            "l_prezime.top=l_ime.bottom+8",
            "l_prezime.left=l_ime.left",
            "w_prezime.vcenter=l_prezime.vcenter",
            "w_prezime.left=w_ime.left",
            "l_telefon1.top=l_prezime.bottom+8",
            "l_telefon1.left=l_ime.left",
            "w_telefon1.vcenter=l_telefon1.vcenter",
            "w_telefon1.left=l_telefon1.right+8",
            "l_telefon2.top=l_telefon1.bottom+8",
            "l_telefon2.left=l_ime.left",
            "w_telefon2.vcenter=l_telefon2.vcenter",
            "w_telefon2.left=w_ime.left",
            "l_email.top=l_telefon2.bottom+10",
            "l_email.left=l_ime.left",
            "w_email.vcenter=l_email.vcenter",
            "w_email.left=w_ime.left",
      };
      // w_ime aligns to w_telefon1.left, which sits right of the "Telefon 1" label, and the other
      // contact fields align to w_ime, so all five fields start in one column.
      XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
      mfkontakt.setDebug(false);

      pkontakt.setLayout(mfkontakt);

      // These string keys are the names the constraint arrays use.
      textControlsPane.add("l_godina",l_godina);
      textControlsPane.add("w_godina",w_godina);
      textControlsPane.add("l_odobr",l_odobr);
      textControlsPane.add("w_odobr",w_odobr);
      textControlsPane.add("l_doobr",l_doobr);
      textControlsPane.add("w_doobr",w_doobr);
      textControlsPane.add("l_nule",l_nule);
      textControlsPane.add("b_nule",b_nule);
      textControlsPane.add("l_storno",l_storno);
      textControlsPane.add("w_storno",w_storno);

      textControlsPane.add("pkontakt",pkontakt);

      textControlsPane.add("por",por);
      textControlsPane.add("wok",wok);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);

      pkontakt.add("l_ime", l_ime);
      pkontakt.add("w_ime", w_ime);
      pkontakt.add("l_prezime", l_prezime);
      pkontakt.add("w_prezime", w_prezime);
      pkontakt.add("l_telefon1", l_telefon1);
      pkontakt.add("w_telefon1", w_telefon1);
      pkontakt.add("l_telefon2", l_telefon2);
      pkontakt.add("w_telefon2", w_telefon2);
      pkontakt.add("l_email", l_email);
      pkontakt.add("w_email", w_email);

      // Needs con and the contact fields already created; a BMException for an unknown company
      // propagates out of the constructor to main.
      PropKontakt();

      wok.addActionListener( new java.awt.event.ActionListener()
      {
         public void actionPerformed (java.awt.event.ActionEvent e)
         {
            // Has 23 slots. Slots 0–5 carry the start-up context, 6 the operator, 7 the output
            // path, and 8–17 the form values; the rest stay empty.
            String[] par = {"","","","","","","","","","","","","","","","","","","","","","",
                  ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Od12p33_1"; // prg
            try
            {
               poruka.setText("");
               par[6] = p_operater;
               // getText returns the displayed text, not the committed value, so edits count even
               // if the field has not lost focus.
               par[8] = w_godina.getText().trim();
               par[9] = w_odobr.getText().trim();
               par[10] = w_doobr.getText().trim() ;
               // Checkbox states travel as "1" or "0" strings.
               if(w_storno.isSelected()) par[11] = "1";
               else par[11] = "0";
               par[12] = w_ime.getText().trim();
               par[13] = w_prezime.getText().trim();
               par[14] = w_telefon1.getText().trim();
               par[15] = w_telefon2.getText().trim();
               par[16] = w_email.getText().trim();
               if(b_nule.isSelected()) par[17] = "1";
               else par[17] = "0";

               // Set to red before the checks so that any validation message below shows in red.
               poruka.setForeground(Color.red);
               //////////////////////////////////////////////////////////////////////////
               // Provjera                                                             //
               //////////////////////////////////////////////////////////////////////////
               if (Fun.Str2Long(par[8])==0L) {w_godina.requestFocus(); poruka.setText("Obavezan unos godine"); return; }
               // Checks run in order and the first failure focuses its field, shows a message and
               // returns. Zero or non-numeric counts as missing for the numbers, and the phone
               // fields are not required.
               if (Fun.Str2Long(par[9])==0L) {w_odobr.requestFocus(); poruka.setText("Obavezan unos"); return; }
               if (Fun.Str2Long(par[10])==0L) {w_doobr.requestFocus(); poruka.setText("Obavezan unos"); return; }
               if (par[12].length()==0) { w_ime.requestFocus(); poruka.setText("Obavezan unos"); return;}
               if (par[13].length()==0) { w_prezime.requestFocus(); poruka.setText("Obavezan unos"); return;}
               if (par[16].length()==0) {
                  w_email.requestFocus(); poruka.setText("Obavezan unos");
                  return;
               }
               if ((par[16].indexOf('@')<0) ||
                     (par[16].indexOf('.', par[16].indexOf('@')) <0) )
               {
                  w_email.requestFocus();
                  poruka.setText("E-mail adresa ne izgleda ispravno");
                  return;
               }

               // Contact data is saved before the file dialog opens, so it persists even if the
               // user then cancels.
               Fun.setUserProp(con,p_operater,w_prghelp,"IME:",w_ime.getText().trim());
               Fun.setUserProp(con,p_operater,w_prghelp,"PREZIME:",w_prezime.getText().trim());
               Fun.setUserProp(con,p_operater,w_prghelp,"TEL1:",w_telefon1.getText().trim());
               Fun.setUserProp(con,p_operater,w_prghelp,"TEL2:",w_telefon2.getText().trim());
               Fun.setUserProp(con,p_operater,w_prghelp,"EMAIL:",w_email.getText().trim());

               String outFile = "";
               // Default file name, for example "IP_" + mb + "_01.xml", with mb loaded by GetMB
               // during construction.
               String outtmpl ="IP_" + mb + "_01.xml";
               // Walks up the parent chain to find the enclosing Frame, which the AWT FileDialog
               // needs as its owner.
               Component fr = w_godina;
               while ( fr != null && !(fr instanceof Frame) ) fr = fr.getParent();
               FileDialog saveFile = new FileDialog((Frame)fr, "Zapis IP-a na disketu", FileDialog.SAVE);

               // The last used directory is remembered per operator under "savedir"; when none is
               // stored, "A:\\" is offered.
               String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
               if (defdir.compareTo("")==0) defdir = "A:\\";
               saveFile.setDirectory(defdir);
               saveFile.setFile(outtmpl);
               // FileDialog is modal, so this call blocks until the user confirms or cancels.
               saveFile.setVisible(true);

               saveFile.setVisible(false);
               // A null file means the user cancelled: nothing is written and the status line
               // stays empty.
               if (saveFile.getFile()==null) return;
               outFile = saveFile.getDirectory() + saveFile.getFile();
               // Remembers the chosen directory so the next export opens there.
               Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
               par[7] = outFile;
               // The export happens in the Od12p33_1 constructor. A BMException it throws shows
               // only its message; any other exception is also printed.
               Od12p33_1 myprg = new Od12p33_1(par);
               try { myprg.wait(1);} catch (Exception ee){}
               // Reached only when Od12p33_1 returned without throwing.
               poruka.setForeground(Color.green.darker());
               poruka.setText("IP uspješno snimljen.");
            } catch (BMException er)  { Fun.ErrDialog(null, er.getMessage()); }
            catch( Exception ep )   {  ep.printStackTrace(); Fun.ErrDialog(null, ep.getMessage()); }
         }
      });
      //////////////////////////////////////////////////////////////////////
      // Završetak programa 
      //////////////////////////////////////////////////////////////////////
      wizlaz.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {

            // Runs later on the event thread: hides the frame, then dispatches WINDOW_CLOSING so
            // the window listener closes the connection.
            Runnable doWorkRunnable = new Runnable() {
               public void run() {frame.setVisible(false);
                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));}
               }   ;
               SwingUtilities.invokeLater(doWorkRunnable);
            }
      });

      whelp.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed (java.awt.event.ActionEvent event)
         {
            try {
               // Help is the PDF named after w_prghelp in helpDirectory, for example helpDirectory
               // + "/Od12p33.pdf", handed to Fun.run.
               String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
               Fun.run(ppp) ;
            } catch (Exception e) { e.printStackTrace(); }
         }
      });

      this.setContentPane(textControlsPane);
      this.setSize(new Dimension(450, 380));
      // Size is set before centring so Fun.center works with the final dimensions.
      Fun.center(this) ;
   }

   /**
    * Company and year are bound as strings, so comparing them with the extracted year is left to
    * the database. Any exception is printed and the zero-filled array is returned.
    */
   private int[]  GetBroj(String poduzece, String godina) {

      int [] res = new int[2];
      try
      {
         String sql =
               " select min(brobrad), max(brobrad) " +
                     "   from  tparmobr " +
                     " where poduzece = ? " +
                     "   and extract (year from datobr)   = ? " ;
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, poduzece);
         stmt_read.setString(2, godina);
         ResultSet rs        = stmt_read.executeQuery();
         // An aggregate query without GROUP BY yields one row even when nothing matches; what the
         // min/max columns turn into then depends on Fun.myGetInt.
         if ( rs.next() ) {
            res[0] = Fun.myGetInt(rs,1);
            res[1] = Fun.myGetInt(rs,2);
         }
         rs.close();
         stmt_read.close();
      } catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage ());
      }

      return res;

   }

   /**
    * Filled by GetMB during construction and read by the Ok handler to build the default file
    * name.
    */
   String mb = "";
   /**
    * Loads mb first, then overwrites the placeholder contact values with the operator's stored
    * properties, which the Ok handler saves under the same keys.
    */
   private void PropKontakt() throws Exception {

      GetMB();

      w_ime.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"IME:").trim());
      w_prezime.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"PREZIME:").trim());
      w_telefon1.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"TEL1:").trim());
      w_telefon2.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"TEL2:").trim());
      w_email.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"EMAIL:").trim());

   }

   /**
    * Reads matbroj for p_poduzece; when no row matches it throws a BMException naming the company,
    * and construction stops.
    */
   private void GetMB() throws Exception {

      String sql = " select matbroj " +
                   "   from tpoduzec_od " +
                   "  where poduzece = ? ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, this.p_poduzece);
      ResultSet rs        = stmt_read.executeQuery();
      if ( rs.next() ) {
         mb = Fun.myGetString(rs,"matbroj").trim();
         // Prefixes thirteen zeros to the trimmed value before RFormat.StrRight is applied with
         // length 11.
         mb = RFormat.StrRight("0000000000000"+mb, 11);
         rs.close();
         stmt_read.close();
      } else {
         throw new BMException("Poduzeće " + this.p_poduzece + " ne postoji!");
      }

   }

   /**
    * Expects the seven positional arguments read by the constructor; any construction failure is
    * printed and also shown in an error dialog.
    */
   public static void main (String[] args )
   {
      try {
         Od12p33 m =  new Od12p33(args);
         m.setVisible(true) ;
      } catch ( Exception e) {
         e.printStackTrace();
         System.out.println ("Error in main") ;
         Fun.ErrDialog(null,e.getMessage());
      }
   }

}
