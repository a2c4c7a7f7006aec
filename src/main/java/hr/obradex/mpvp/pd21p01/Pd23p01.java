/*
 * Shows a Swing form for exporting a PDV form to XML, and collects a note and a contact person's
 * details for that export. main builds the frame from nine command-line arguments. The constructor
 * reads settings through IniXml, opens a JDBC connection and lays out the fields. It then calls
 * PropKontakt, which loads the company number into mb and fills in the contact values saved for
 * the operator. The Ok handler checks the contact fields and saves them as user properties, then
 * asks for an output file. It packs everything into the par array and passes it to Pd23p01_1. The
 * open connection con and the p_ fields are shared by the constructor, the helpers and the button
 * handlers.
 */
package hr.obradex.mpvp.pd21p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * The window that gathers the export parameters, as described above.
 */
public class Pd23p01 extends MyJFrame {
    /**
     * Has two uses: it is the base name of the help PDF, and it is the program key under which
     * Fun.getUserProp and Fun.setUserProp store this operator's contact details and last save
     * directory.
     */
    String w_prghelp      = "Pd23p01";
    String helpDirectory  = "";
    String databaseDirectory = "";
    String sNameOfPdf     = "";
    String acrobatpath    = "";
    String pdfDirectory   = "";
    String dbDriver       = "";
    String dbUrl          = "";
    String dbUser         = "";
    String dbPassword     = "";
    /**
     * Display and edit pattern for the two period fields, taken from the settings with dd/MM/yyyy
     * as the fallback.
     */
    String dateFormat     = "";
    /**
     * Opened in the constructor and closed by the windowClosing listener. GetMB, PropKontakt and
     * the Ok handler all read and write through it.
     */
    Connection con;
    /**
     * The p_ values are the positional arguments args[0] to args[8]. The first six and the
     * operator are copied unchanged into par for Pd23p01_1.
     */
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    /**
     * p_oddatuma and p_dodatuma must use the dd.MM.yyyy pattern, because that is the pattern they
     * are parsed with when the period fields are filled.
     */
    String p_oddatuma="";
    String p_dodatuma="";

    /**
     * One-line status message: red for a failed check, dark green after a successful export.
     */
    protected JLabel poruka = new JLabel(" ");

    JFormattedTextField  w_oddatuma;
    JFormattedTextField  w_dodatuma;
    JFormattedTextField  w_napomena;
    JFormattedTextField  w_ime;
    JFormattedTextField  w_prezime;
    JFormattedTextField  w_telefon1;
    JFormattedTextField  w_telefon2;
    JFormattedTextField  w_email;
    /**
     * Lets the anonymous Izlaz handler reach this window.
     */
    Pd23p01 frame;
    /**
     * Company number read by GetMB and used in the suggested file name. It stays empty until GetMB
     * finds a row.
     */
    String mb = "";

    /**
     * Expects at least nine arguments. With fewer, the args lookups throw, and main turns the
     * exception into an error dialog.
     */
    public Pd23p01 (String[] args) throws Exception
    {
       super.setTitle("Export PDV obrasca u XML");
       frame = this;
       // spremi predane parametre za kasnije koristenje
       p_poduzece=args[0];
       p_nivo=args[1];
       p_skladiste=args[2];
       p_trgovina=args[3];
       p_godina=args[4];
       p_status=args[5];
       p_operater=args[6];
       p_oddatuma=args[7];
       p_dodatuma=args[8];
      // ucitaj valjane postojece konfiguracijske parametre
       try {  IniXml.IniXml(); }
       catch (Exception ep) {ep.printStackTrace(); }
       helpDirectory    = IniXml.opcije.get("helpDirectory","N/A") ;
       databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A") ;
       pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A") ;
       acrobatpath      = IniXml.opcije.get("acrobatpath","N/A") ;
       dbDriver         = IniXml.opcije.get("dbDriver","N/A") ;
       dbUrl            = IniXml.opcije.get("dbUrl","N/A") ;
       dbUser           = IniXml.opcije.get("dbUser","N/A") ;
       dbPassword       = IniXml.opcije.get("dbPassword","N/A") ;
       dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;
       // uspostavi vezu prema bazi
       try
       {
          String databaseDriverName    = dbDriver;
          // Loads the driver class named in the settings before DriverManager is asked for a
          // connection. If this or the connect fails, the error is printed and construction goes
          // on with con unset.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       // zatvaranje veze s bazom pri zatvaranju prozora
       addWindowListener( new WindowAdapter() {
          public void windowClosing(WindowEvent e)  {
               try {   con.close(); }
               catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
          }
       }
       );
       // priprema maski unosa
        MaskFormatter f_napomena  = null;
        MaskFormatter f_ime  = null;
        MaskFormatter f_prezime = null;
        MaskFormatter f_telefon = null;
        MaskFormatter f_telefon2 = null;
        MaskFormatter f_email = null;
        try {
            // A mask position of '*' accepts any character. This 80-position mask matches the 80
            // columns given to the note field further down.
            f_napomena  = new MaskFormatter("********************************************************************************");
            f_ime  = new MaskFormatter("********************");
            // With a space as placeholder, positions left unfilled come back as spaces, which the
            // trim() calls in the Ok handler remove.
            f_ime.setPlaceholderCharacter(' ');
            f_prezime  = new MaskFormatter("********************");
            f_prezime.setPlaceholderCharacter(' ');
            // '+', '(' and ')' are literals, and only digits and spaces may be typed. Because
            // literals are left out of the value, getValue returns just the 3+2+8 = 13 typed
            // positions.
            f_telefon  = new MaskFormatter("+***(**)********");
            f_telefon.setValidCharacters(" 0123456789");
            f_telefon.setPlaceholderCharacter(' ');
            f_telefon.setValueContainsLiteralCharacters(false);
            f_telefon2 = new MaskFormatter("+***(**)********");
            f_telefon2.setValidCharacters(" 0123456789");
            f_telefon2.setPlaceholderCharacter(' ');
            f_telefon2.setValueContainsLiteralCharacters(false);
            f_email  = new MaskFormatter("****************************************");
            // Restricts the e-mail field to ASCII letters, digits, space and the characters . @ -
            // _.
            f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            f_email.setPlaceholderCharacter(' ');
        } catch (ParseException  e1) {e1.printStackTrace();}
        // priprema komponenti na ekranu
        w_oddatuma      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dodatuma      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_napomena      = new JFormattedTextField(f_napomena);
        w_ime           = new JFormattedTextField(f_ime);
        w_prezime       = new JFormattedTextField(f_prezime);
        w_telefon1      = new JFormattedTextField(f_telefon);
        w_telefon2      = new JFormattedTextField(f_telefon2);
        w_email         = new JFormattedTextField(f_email);
        w_oddatuma.setValue(Fun.Str2Date(p_oddatuma,"dd.MM.yyyy"));
        w_dodatuma.setValue(Fun.Str2Date(p_dodatuma,"dd.MM.yyyy"));
        // Empty starting values. PropKontakt replaces the contact ones with saved values before
        // the window is shown.
        w_napomena.setValue(new String(""));
        w_ime.setValue(new String(""));
        w_prezime.setValue(new String(""));
        w_telefon1.setValue(new String(""));
        w_telefon2.setValue(new String(""));
        w_email.setValue(new String(""));

        JLabel  l_oddatuma = new JLabel("Za period");
        JLabel  l_dodatuma = new JLabel("do");
        JLabel  l_napomena = new JLabel("Napomena");
        JLabel  l_ime = new JLabel("Ime");
        JLabel  l_prezime = new JLabel("Prezime");
        JLabel  l_telefon1 = new JLabel("Telefon 1");
        JLabel  l_telefon2 = new JLabel("Telefon 2");
        JLabel  l_email = new JLabel("E-mail");

        l_oddatuma.setLabelFor(w_oddatuma);
        l_dodatuma.setLabelFor(w_dodatuma);
        l_napomena.setLabelFor(w_napomena);
        l_ime.setLabelFor(w_ime);
        l_prezime.setLabelFor(w_prezime);
        l_telefon1.setLabelFor(w_telefon1);
        l_telefon2.setLabelFor(w_telefon2);
        l_email.setLabelFor(w_email);

        w_napomena.setToolTipText(Fun.Convert("Napomena"));
        w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
        w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
        w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
        w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
        w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));
        w_oddatuma.setColumns(9);
        w_dodatuma.setColumns(9);
        w_napomena.setColumns(80);
        w_ime.setColumns(30);
        w_prezime.setColumns(30);
        w_telefon1.setColumns(30);
        w_telefon2.setColumns(30);
        w_email.setColumns(30);
        // The period is fixed by the caller's arguments and cannot be edited here.
        w_oddatuma.setEditable(false);
        w_dodatuma.setEditable(false);
        w_oddatuma.setEnabled(false);
        w_dodatuma.setEnabled(false);

        // definicija tipki
        JPanel textControlsPane = new JPanel();
        JButton wok      = new JButton("Ok");
        JButton wizlaz   = new JButton("Izlaz");
        JButton whelp    = new JButton("Pomo\u0107");
        wok.setMnemonic('O');
        wizlaz.setMnemonic('I');
        whelp.setMnemonic('P');

        // definicija poruka
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        por.add(poruka);
        por.setPreferredSize(new Dimension(440,20));

        JPanel pkontakt = new JPanel();
        pkontakt.setBorder(
                new TitledBorder(null,"Kontakt osoba",TitledBorder.LEFT,TitledBorder.TOP ));
        // The names in these constraint strings match the names used in the textControlsPane.add
        // calls below. Renaming a component means changing both places.
        String[] constraints = {  "l_oddatuma.top=form.top+20"
                                , "l_oddatuma.left=form.left+20"
                                , "w_oddatuma.vcenter=l_oddatuma.vcenter"
                                , "w_oddatuma.left=w_napomena.left"
                                , "l_dodatuma.vcenter=l_oddatuma.vcenter"
                                , "l_dodatuma.left=w_oddatuma.right+20"
                                , "w_dodatuma.vcenter=l_dodatuma.vcenter"
                                , "w_dodatuma.left=l_dodatuma.right+8"
                                , "l_napomena.top=l_oddatuma.bottom+8"
                                , "l_napomena.left=l_oddatuma.left"
                                , "w_napomena.vcenter=l_napomena.vcenter"
                                , "w_napomena.left=l_napomena.right+8"
                                , "w_napomena.right=form.right-20"
                                , "pkontakt.top=l_napomena.bottom+10"
                                , "pkontakt.left=form.left+10"
                                , "pkontakt.right=form.right-10"
                                , "pkontakt.bottom=por.top-10"
                                , "por.bottom=wizlaz.top-4"
                                , "por.hcenter=form.hcenter"
                                , "wok.bottom=form.bottom-8"
                                , "wok.right=form.hcenter-20"
                                , "wizlaz.bottom=wok.bottom"
                                , "wizlaz.top=wok.top"
                                , "wizlaz.left=wok.right+4"
                                , "whelp.bottom=wizlaz.bottom"
                                , "whelp.top=wizlaz.top"
                                , "whelp.left=wizlaz.right+4"
        };
        XmFormLayout mfm = new XmFormLayout( constraints );
        mfm.setDebug( false );
        textControlsPane.setLayout( mfm );
        textControlsPane.setPreferredSize(new Dimension(440,340));
        // Constraints for the inner contact panel. Its names match the pkontakt.add calls.
        String[] conkontakt = {   "l_ime.top=form.top+8"
                                , "l_ime.left=form.left+8"
                                , "w_ime.vcenter=l_ime.vcenter"
                                , "w_ime.left=w_telefon1.left"
                                , "l_prezime.top=l_ime.bottom+8"
                                , "l_prezime.left=l_ime.left"
                                , "w_prezime.vcenter=l_prezime.vcenter"
                                , "w_prezime.left=w_ime.left"
                                , "l_telefon1.top=l_prezime.bottom+8"
                                , "l_telefon1.left=l_ime.left"
                                , "w_telefon1.vcenter=l_telefon1.vcenter"
                                , "w_telefon1.left=l_telefon1.right+8"
                                , "l_telefon2.top=l_telefon1.bottom+8"
                                , "l_telefon2.left=l_ime.left"
                                , "w_telefon2.vcenter=l_telefon2.vcenter"
                                , "w_telefon2.left=w_ime.left"
                                , "l_email.top=l_telefon2.bottom+10"
                                , "l_email.left=l_ime.left"
                                , "w_email.vcenter=l_email.vcenter"
                                , "w_email.left=w_ime.left"

        };
        XmFormLayout mfkontakt = new XmFormLayout( conkontakt );
        mfkontakt.setDebug( false );
        pkontakt.setLayout( mfkontakt );

        textControlsPane.add("l_oddatuma",l_oddatuma);
        textControlsPane.add("w_oddatuma",w_oddatuma);
        textControlsPane.add("l_dodatuma",l_dodatuma);
        textControlsPane.add("w_dodatuma",w_dodatuma);
        textControlsPane.add("l_napomena",l_napomena);
        textControlsPane.add("w_napomena",w_napomena);
        textControlsPane.add("pkontakt",pkontakt);
        textControlsPane.add("por",por);
        textControlsPane.add("wok",wok);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);

        pkontakt.add("l_ime",l_ime);
        pkontakt.add("w_ime",w_ime);
        pkontakt.add("l_prezime",l_prezime);
        pkontakt.add("w_prezime",w_prezime);
        pkontakt.add("l_telefon1",l_telefon1);
        pkontakt.add("w_telefon1",w_telefon1);
        pkontakt.add("l_telefon2",l_telefon2);
        pkontakt.add("w_telefon2",w_telefon2);
        pkontakt.add("l_email",l_email);
        pkontakt.add("w_email",w_email);


        // Must run after every field is created and after con is set. If the company row is
        // missing, GetMB throws a BMException, which aborts the constructor.
        PropKontakt();

        wok.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                        String outFile = "";
                        String outtmpl = "";
                        // Parameter block for Pd23p01_1. Slots that are never assigned below, such
                        // as 11 and those after 16, stay empty strings.
                        String [] par = {"","","","","","","","","","","","","","","","","","","","","",""};
                        par[0]=p_poduzece ;
                        par[1]=p_nivo ;
                        par[2]=p_skladiste ;
                        par[3]=p_trgovina ;
                        par[4]=p_godina ;
                        par[5]=p_status ;
                        par[6]="Pd23p01_1";
                        try {
                            poruka.setText("");
                            // par[6] ends up holding the operator, because this assignment
                            // overwrites the text set just above.
                            par[6]=p_operater;
                            // par[8] and par[9] take the displayed text, so they are in the
                            // configured dateFormat pattern, not in dd.MM.yyyy.
                            par[8]=w_oddatuma.getText().trim();
                            par[9]=w_dodatuma.getText().trim();
                            par[10]=w_napomena.getText().trim();
                        // Kontakt osoba
                            par[12]=w_ime.getText().trim();
                            par[13]=w_prezime.getText().trim();
                            // getValue is used so that the number has no literal characters. If
                            // the value is null, toString throws, and the slot becomes an empty
                            // string.
                            try { par[14]=w_telefon1.getValue().toString().trim(); } catch (Exception et) { par[14]=""; }
                            try { par[15]=w_telefon2.getValue().toString().trim(); } catch (Exception ef) { par[15]=""; }
                            par[16]=w_email.getText().trim();
                        // Kontakt osoba - kontrole
                            poruka.setForeground(Color.red);
                            // Checks run in order: first name, surname, e-mail present, e-mail
                            // shape. The first failing field gets focus, and the early return
                            // leaves nothing saved and no file written.
                            if (par[12].length() == 0) {  w_ime.requestFocus();  poruka.setText("Obavezan unos"); return;              }
                            if (par[13].length() == 0) {  w_prezime.requestFocus();  poruka.setText("Obavezan unos"); return;              }
                            if (par[16].length() == 0) {  w_email.requestFocus();  poruka.setText("Obavezan unos"); return;              }
                            if (par[16].indexOf('@') < 0 || par[16].indexOf('.',par[16].indexOf('@')) < 0) {  w_email.requestFocus();
                                poruka.setText("E-mail adresa ne izgleda ispravno"); return; }
                        // snimi trenutacno stanje parametara kontakta
                            Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
                            Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
                            Fun.setUserProp(con, p_operater, w_prghelp, "TEL1:", par[14]);
                            Fun.setUserProp(con, p_operater, w_prghelp, "TEL2:", par[15]);
                            Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());
                            // odaberi ime datoteke spremanja
                            outtmpl="PDV_"+mb+"_"+"01.xml";
                            Component owner;
                            // Walks up the parent chain from a field until it reaches a Frame,
                            // which becomes the owner of the dialog.
                            for (owner=w_oddatuma; owner!=null && !(owner instanceof Frame); owner=owner.getParent());
                            FileDialog saveFile = new FileDialog((Frame)owner, "Zapis PDV-a na disketu", FileDialog.SAVE);
                            String defdir = Fun.getUserProp(con, p_operater, w_prghelp,"savedir").trim();
                            // Used only when the operator has no saved directory yet.
                            if (defdir.compareTo("") == 0) defdir="A:\\";
                            saveFile.setDirectory(defdir);
                            saveFile.setFile(outtmpl);
                            // A FileDialog is modal, so this call returns only after the user
                            // confirms or cancels.
                            saveFile.setVisible(true);
                            saveFile.setVisible(false);
                            // getFile is null on cancel. In that case nothing is exported and the
                            // last directory is not updated.
                            if (saveFile.getFile() == null) return;
                            outFile = saveFile.getDirectory() + saveFile.getFile();
                            // Remembers the chosen directory, so the next run opens it by default.
                            Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
                            // prenesi ime datoteke u parametre
                            par[7]=outFile;
                            // poziv klase
                            Pd23p01_1 myprg = new Pd23p01_1(par);
                            try { myprg.wait(1); } catch (Exception e1) {}
                            // poruka o uspjehu
                            poruka.setForeground(Color.green.darker());
                            poruka.setText("PDV obrazac uspje\u0161no snimljen.");
                        } catch (BMException er) {
                            // A BMException's message is shown as it is. Any other exception is
                            // also printed with its stack trace.
                            Fun.ErrDialog(null, er.getMessage());                   // vlastiti exception
                        } catch (Exception ep) {
                            ep.printStackTrace();                                   // exception
                            Fun.ErrDialog(null, ep.getMessage());
                        }
                    }
        });
        wizlaz.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                          // Defers the close until the current event has finished being handled.
                          SwingUtilities.invokeLater( new Runnable()
                          {
                                public void run()
                                {
                                    frame.setVisible(false);
                                    // Sending WINDOW_CLOSING makes the listener registered in the
                                    // constructor run, which closes con.
                                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                                }
                          });
            }
        } );
        whelp.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                try {
                // Help is the PDF named after w_prghelp in the configured help directory. It is
                // started through Fun.run, and any failure is only printed.
                String[] ppp={ helpDirectory + "/" + w_prghelp + ".pdf"};
                Fun.run(ppp);
                } catch (Exception e) { e.printStackTrace();  }
            }
        } );
        setContentPane(textControlsPane);
        setSize(new Dimension(450,350));
        // Centres the 450 by 350 window once its size is set.
        Fun.center(this);
    }
    /**
     * Calls GetMB first, so mb is set before anything else. It then loads the five saved contact
     * values, trimmed, under the same keys that the Ok handler writes.
     */
    private void PropKontakt() throws Exception {
    // informacije o poduzecu, trenutacna imena za ovaj dokument
        GetMB();
        w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
        w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
        w_telefon1.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL1:").trim());
        w_telefon2.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL2:").trim());
        w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
    }
    /**
     * Reads matbroj for p_poduzece from tpoduzec_od through a parameterised query.
     */
    private void GetMB() throws Exception {
        String sql = " select matbroj    "+
                     "from tpoduzec_od "+
                     " where poduzece = ?" ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        // Only the first row is used. Its result set and statement are closed before returning.
        if (rs.next()){
            mb=Fun.myGetString(rs,"matbroj").trim();
            // Puts thirteen zeros in front of the trimmed number and passes the result to
            // RFormat.StrRight with length 11.
            mb=RFormat.StrRight("0000000000000"+mb,11);
            rs.close();
            stmt_read.close();
            return;
        }
        // Reached when no row matches. The message names the missing company code.
        throw new BMException("Poduze\u0107e "+p_poduzece+" ne postoji!");
    }

    /**
     * Builds and shows the window. Any exception from construction, such as missing arguments or
     * an unknown company, ends up in the error dialog.
     */
    public static void main(String[] args)
   {
      try
      {
         Pd23p01 m = new Pd23p01(args);
         m.setVisible(true);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         System.out.println("Error in main");
         Fun.ErrDialog(null, e.getMessage());
      }
   }
}
