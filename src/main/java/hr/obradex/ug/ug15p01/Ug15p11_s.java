/*
 * Abstract Swing dialog that prints a batch of payment orders into a PDF and then marks them in
 * the database. The constructor reads paths and connection settings from IniXml, opens a JDBC
 * connection, builds the form and restores the user's saved print offsets. The print button
 * creates a PDF whose page holds one or three forms. Report0 then saves the offsets, runs the
 * subclass's report query, draws each row through stamp_1virman and runs the subclass's
 * status-update query in one transaction. Afterwards the PDF is passed to Fun.run, a parent of
 * type Ug15p01 or Ug15p02 is refreshed, and the frame is disposed.
 */
package hr.obradex.ug.ug15p01;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tmatvir_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Subclasses supply titles, the file name and both SQL statements through the abstract getters;
 * GetNaslov is called from this constructor before subclass field initializers run, so its result
 * must not depend on subclass instance fields.
 */
public abstract class Ug15p11_s extends MyJFrame implements ActionListener
{
   /**
    * The print handler creates the document and writer, and Report0 and stamp_1virman draw into
    * them, so those two methods work only between document.open() and document.close() in that
    * handler.
    */
   Document document = null;
   PdfWriter writer;

   public String w_prghelp = "Ug15p11_2";         // datoteka helpa

   public String helpDirectory = "";         // direktorij datoteka helpa
   public String databaseDirectory = "";     // direktorij za *.xml datoteke
   public String sNameOfPdf = "";            // ime filea za snimanje
   public String acrobatpath = "";           // acrobatpath
   public String pdfDirectory = "";          // direktorij za snimanje filea
   public String dbDriver = "";              // mysql dbDriver
   public String dbUrl = "";                 // mysql dbUrl
   public String dbUser = "";                // user za bazu
   public String dbPassword = "";            // password za bazu
   public String fontpath = "";              // path + font file
   public String potpisfontpath = "";              // path + font file
   public String logoFile = "";              // path + logo file
   public String logoX     = "";              // mjera x u puntima
   public String logoY     = "";              // mjera y u puntima
   public String logoposX = "";              // pozicija po x osi u puntima
   public String logoposY  = "";              // pozicija po y osi u puntima
   public String logoOfset = "";              // logoOfset mjera y u puntima
   /**
    * Parsed from logoOfset in the constructor; a missing key yields "undef", which
    * Float.parseFloat rejects with NumberFormatException, so the frame is not constructed.
    */
   public float  F_logoOfset;                 // logoOfset float
   /**
    * Shared by the constructor (user properties), Report0 (query, update and transaction) and the
    * window listener, which closes it.
    */
   public Connection con;           // Connection
   public JFrame frame;                 // pokazivac na frame
   public String w_poduzece="0";
   public String w_nivo="0";
   public String w_skladiste="0";
   public String w_trgovina="0";
   public String w_godina="0";
   public String w_status="0";
   public String w_operater = "";
   public String w_filter = "";

   protected JLabel poruka;	// stringovi koji se prikazuju (Warningi, progress...)
   public String werrmsg= " ";      // w_errmsg

   /**
    * Its text replaces the placeholder w_sifzir in the report query; Csifzir is bound to this
    * field.
    */
   JFormattedTextField w_sifzir;       // sifra Zir racuna
   Tmatvir_Combo Csifzir;              // liste za combo
   public JFormattedTextField w_datum; // datum uplate
   public JCheckBox b_odrezak;         // d/n odrezak
   public JCheckBox b_3nastr;          // 3 na A4 (laser)
   /**
    * The three offsets are in PDF points, are added to every form's origin in Report0, and are
    * saved per OS user under STAMPA_ID.
    */
   public JFormattedTextField w_uxoff; // x offset
   public JFormattedTextField w_uyoff; // y offset
   public JFormattedTextField w_uyskip; // y skip (razmak me|u virmanima)

   /**
    * Set by the caller; after a successful print only a Ug15p01 or Ug15p02 parent gets pomrefresh.
    */
   public Object parent;
    public String username = "";

// return vrijednosti obavezno ih napuniti !!!
   public abstract String GetNazivListe();
   public abstract String GetDocCreator();
   public abstract String GetDocSubject();
   public abstract String GetNaslov();
// returns string query za select za listu
   public abstract String GetReportQuery();
   /**
    * Runs after all rows are drawn, in the same transaction as the report query; only w_poduzece,
    * w_godina and w_trgovina are substituted into it, not w_sifzir.
    */
   public abstract String GetUpdStatQuery();
   
   /**
    * Keys for Fun.getUserProp/setUserProp; STAMPA_ID groups the three offset values of this print
    * form.
    */
   public static final String STAMPA_ID = "Ug15p11_2";
   public static final String ID_XOFF = "VirmanXOffset";
   public static final String ID_YOFF = "VirmanYOffset";
   public static final String ID_YSKIP = "VirmanYSkip";

    /**
     * args must have at least seven elements (firm, posting level, warehouse, store, year, status,
     * operator), otherwise an ArrayIndexOutOfBoundsException ends construction.
     */
    public Ug15p11_s(String args[])
   {
        setTitle(Fun.Convert(GetNaslov()));
      frame = this;
      w_poduzece = args[0];    // firma
      w_nivo = args[1];        // nivo za knjizenje
      w_skladiste = args[2];   // skladiste
      w_trgovina = args[3];    // trgovina
      w_godina = args[4];      // godina
      w_status = args[5];      // status racuna
      w_operater = args[6];    // user za storno
      // The OS login name, not w_operater, keys the saved offsets.
      username = System.getProperty("user.name");
      try {
         // A failure is only printed; construction continues with whatever IniXml.opcije holds,
         // and missing keys read as "undef".
         IniXml.IniXml();      // ini file
      }
      catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory      = IniXml.opcije.get("helpDirectory","undef");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","undef");
      acrobatpath        = IniXml.opcije.get("acrobatpath","undef");
      dbDriver           = IniXml.opcije.get("dbDriver","undef");
      dbUrl              = IniXml.opcije.get("dbUrl","undef");
      dbUser             = IniXml.opcije.get("dbUser","undef");
      dbPassword         = IniXml.opcije.get("dbPassword","undef");
      fontpath           = IniXml.opcije.get("fontpath","undef");
      logoFile           = IniXml.opcije.get("logoFile","undef");
      logoX              = IniXml.opcije.get("logoX","undef");
      logoY              = IniXml.opcije.get("logoY","undef");
      logoposX           = IniXml.opcije.get("logoposX","undef");
      logoposY           = IniXml.opcije.get("logoposY","undef");
      logoOfset          = IniXml.opcije.get("logoOfset","undef");
      F_logoOfset        = Float.parseFloat(logoOfset);
      // otvaranje baze
      try
      {
         String databaseDriverName2 = dbDriver; // "com.mysql.jdbc.Driver"
         // Loads the configured driver class by name so DriverManager can find it; on any failure
         // con stays null and the form is still built.
         Class.forName(databaseDriverName2).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
      addWindowListener(new WindowAdapter()
         {
            public void windowClosing(WindowEvent e)
            {
               // Closes the shared connection when the user closes the window.
               try { con.close(); } catch (SQLException e1) { }
            }
            public void windowClosed(WindowEvent e)
            {
               // Closes the connection after dispose() as well; the null check covers a connection
               // that was never opened.
               try { if (con != null) con.close(); } catch (SQLException e1) { }
            }
          }
      );
      setSize(600,260);
      // Shared two-decimal format for the three offset fields.
      DecimalFormat off = new DecimalFormat("###0.00");

// ***********************************************************************************************
// paneli ****************************************************************************************
// ***********************************************************************************************
      DecimalFormat f_sifzir =  new DecimalFormat("#0");
      w_sifzir = new JFormattedTextField(f_sifzir);
      Csifzir = new Tmatvir_Combo(w_sifzir,15,w_poduzece);    // list

      JLabel l_sifzir = new JLabel("Tip \u017eiro ra\u010duna");
      l_sifzir.setLabelFor(w_sifzir);

      w_sifzir.setToolTipText("\u0160ifra \u017eiro ra\u010duna");
      w_sifzir.setColumns(4);
      // Giro account type starts at 1 until the user picks another one.
      w_sifzir.setValue(new Integer (1));

      w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
      b_odrezak = new JCheckBox();
      b_3nastr  = new JCheckBox();
      w_uxoff = new JFormattedTextField(off);
      w_uyoff = new JFormattedTextField(off);
      w_uyskip = new JFormattedTextField(off);

      JLabel w_datumLabel    = new JLabel(Fun.Convert("Datum virmana"));
      JLabel w_odrezakLabel  = new JLabel(Fun.Convert("Odrezak ?"));
      JLabel w_3nastrLabel  = new JLabel(Fun.Convert("3 na stranicu ?"));
      JLabel w_uxoffLabel    = new JLabel(Fun.Convert("Pomak po x :"));
      JLabel w_uyoffLabel    = new JLabel(Fun.Convert("Pomak po y :"));
      JLabel w_uyskipLabel   = new JLabel(Fun.Convert("Me|urazmak po y :"));

      w_datumLabel.setLabelFor(w_datum);
      w_odrezakLabel.setLabelFor(b_odrezak);
      w_3nastrLabel.setLabelFor(b_3nastr);
      w_uxoffLabel.setLabelFor(w_uxoff);
      w_uyoffLabel.setLabelFor(w_uyoff);
      w_uyskipLabel.setLabelFor(w_uyskip);

      w_datum.setToolTipText(Fun.Convert("Datum virmana"));
      b_odrezak.setToolTipText(Fun.Convert("Da li {tampati i odrezak"));
      b_3nastr.setToolTipText(Fun.Convert("Da li {tampati 3 virmana na A4 (laser)"));
      w_uxoff.setToolTipText(Fun.Convert("Mikro pomak virmana po x osi."));
      w_uyoff.setToolTipText(Fun.Convert("Mikro pomak virmana po y osi."));
      w_uyskip.setToolTipText(Fun.Convert("Razmak me|u virmanima po y osi."));


      w_datum.setColumns(10);
      w_uxoff.setColumns(6);
      w_uyoff.setColumns(6);
      w_uyskip.setColumns(6);

      // Date starts empty; Report0 receives its raw text and prints it unchanged.
      w_datum.setValue(null);
      b_odrezak.setSelected(true);
      b_3nastr.setSelected(true);

      // Restores the offsets that Report0 stored for this user on the previous print.
      String uxs = Fun.getUserProp(con,username,STAMPA_ID,ID_XOFF);
      String uys = Fun.getUserProp(con,username,STAMPA_ID,ID_YOFF); 
      String uskips = Fun.getUserProp(con,username,STAMPA_ID,ID_YSKIP);
      // An empty stored value becomes "0" so new Double does not throw; on a first run all three
      // fields show 0.00.
      if(uxs.compareTo("") == 0) uxs += "0";
      if(uys.compareTo("") == 0) uys += "0";
      if(uskips.compareTo("") == 0) uskips += "0";

      w_uxoff.setValue(new Double(uxs));
      w_uyoff.setValue(new Double(uys));
      w_uyskip.setValue(new Double(uskips));

      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      //               ********************************************************************
      //               *  Kreiranje panela s poljima za unos podataka o virmanima         *
      //               ********************************************************************
      JPanel textControlsPane = new JPanel();
      // Rows 0 to 6 place a label in column 0 and its field in column 1, row 0 also has the combo
      // in column 2, and row 7 holds the message label.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifzir, c);
      textControlsPane.add(l_sifzir);

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifzir, c);
      textControlsPane.add(w_sifzir);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifzir, c);
      textControlsPane.add(Csifzir);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumLabel, c);
      textControlsPane.add(w_datumLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datum, c);
      textControlsPane.add(w_datum);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_odrezakLabel, c);
      textControlsPane.add(w_odrezakLabel);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_odrezak, c);
      textControlsPane.add(b_odrezak);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_3nastrLabel, c);
      textControlsPane.add(w_3nastrLabel);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_3nastr, c);
      textControlsPane.add(b_3nastr);

      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uxoffLabel, c);
      textControlsPane.add(w_uxoffLabel);

      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uxoff, c);
      textControlsPane.add(w_uxoff);

      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uyoffLabel, c);
      textControlsPane.add(w_uyoffLabel);

      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uyoff, c);
      textControlsPane.add(w_uyoff);

      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uyskipLabel, c);
      textControlsPane.add(w_uyskipLabel);

      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uyskip, c);
      textControlsPane.add(w_uyskip);

         // poruka

      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      // The message label spans the whole last row and is centred.
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 7;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      JPanel p = new JPanel();
      JButton wpvirman = new JButton(Fun.Convert("[tampa"));
      JButton wcancel    = new JButton(Fun.Convert("Izlaz"));
      JButton whelp    = new JButton(Fun.Convert("Pomo\u0107"));
      whelp.setMnemonic(KeyEvent.VK_P);
      wcancel.setMnemonic(KeyEvent.VK_I);
      wpvirman.setMnemonic(KeyEvent.VK_T);
      wpvirman.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  try
                  {
                     // izvjesca se snimaju na pdfDirectory kao privremena datoteka s imenom GetNazivListe() + ".pdf"
                     // nakon snimanja datoteka se otvara
                     sNameOfPdf = pdfDirectory + GetNazivListe() + ".pdf";
                     // If createTempFile below fails, the plain name pdfDirectory +
                     // GetNazivListe() + ".pdf" set just above is used instead.
                     File pdffile3 = new File(pdfDirectory);
                     File pdffile1 = new File(GetNazivListe());
                     try
                     {
                        // createTempFile gives each print a new unique name in pdfDirectory; it
                        // throws IllegalArgumentException when the prefix is shorter than three
                        // characters, which leaves the plain name in use.
                        pdffile1 = File.createTempFile(GetNazivListe(),".pdf",pdffile3);
                        sNameOfPdf = pdffile1.getCanonicalPath();
                     }
                     catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
                     // stranica visine 3 virmana ili jednog virmana
                     // mjere su u puntima (1 inch = 72 punta)
                     Rectangle pageSize = new Rectangle(595, (b_3nastr.isSelected())? 843 : 281);
                     // Width 595 points; height 843 = 3 × 281 holds three forms, otherwise one
                     // form of 281; margins are 0 because all drawing uses absolute coordinates.
                     document = new Document(pageSize,0,0,0,0);  // postavljam margine na 0
                     // The writer must exist before Report0, since stamp_1virman draws through
                     // writer.getDirectContent().
                     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                     document.addAuthor("Example Company");
                     document.addCreator(GetDocCreator());
                     document.addSubject(GetDocSubject());
                     document.open();
                     // Offsets are parsed from the trimmed field text, so manual edits that were
                     // not yet committed to the field value are used too.
                     Report0(w_datum.getText(),b_odrezak.isSelected(),b_3nastr.isSelected(), MyDouble.parseDouble(w_uxoff.getText().trim()),MyDouble.parseDouble(w_uyoff.getText().trim()),MyDouble.parseDouble(w_uyskip.getText().trim()));
                     // Closing finishes the file before Fun.run opens it.
                     document.close();

                     String[] ppp = {sNameOfPdf,};
                     Fun.run(ppp);

                     // The refresh comes after Report0 has committed the status update.
                     if(parent instanceof Ug15p01) ((Ug15p01) parent).pomrefresh();
                     if(parent instanceof Ug15p02) ((Ug15p02) parent).pomrefresh();

                     setVisible(false);
                     dispose();
                  }
                  catch (Exception er)
                  {
                     // Any failure, including the "no rows" BMException, shows a dialog and leaves
                     // the frame open so the user can retry.
                     Fun.ErrDialog(null,er.getLocalizedMessage());
                  }
               }
            }
      );
      wcancel.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  setVisible(false);
                  dispose();
               }
            }
      );

      whelp.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  // The help file is helpDirectory/Ug15p11_2.pdf, taken from w_prghelp.
                  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                  try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
               }
             }
      );
      p.add(wpvirman);
      p.add(wcancel);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      // ukupno windows
      JPanel contentPane = new JPanel();
      BoxLayout box  = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      // centriraj na ekranu
      Fun.center(this);      // centriraj
   }
    /**
     * Empty because each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) { }

// ************************************************************************************
// ************************************************************************************
    protected void Report0(String datum, boolean odrezak, boolean nastr3,double d_uxoff, double d_uyoff, double d_uyskip) throws BMException
   {
        try {
            // Offsets are stored as Double text, e.g. 1.5 becomes "1.5", which the constructor
            // reads back. This happens while auto-commit is still on, so the rollback below does
            // not undo it.
            Fun.setUserProp(con, username, STAMPA_ID, ID_XOFF, d_uxoff+"");
            Fun.setUserProp(con,username,STAMPA_ID,ID_YOFF,d_uyoff+"");
            Fun.setUserProp(con,username,STAMPA_ID,ID_YSKIP,d_uyskip+"");
         // With auto-commit off, the status update commits only together with a successful run
         // over all rows, and any failure rolls it back.
         con.setAutoCommit(false);
         String sql = GetReportQuery();  // function iz extenda
         // Placeholders are replaced by their names wherever they appear in the query text, e.g.
         // with w_poduzece "5" the text "firma = w_poduzece" becomes "firma = 5".
         sql = sql.replaceAll("w_poduzece",w_poduzece);
         sql = sql.replaceAll("w_godina",w_godina);
         sql = sql.replaceAll("w_trgovina",w_trgovina);
         sql = sql.replaceAll("w_sifzir",w_sifzir.getText());
         // A scroll-insensitive result set is needed because rs.beforeFirst() rewinds after the
         // emptiness check.
         PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
         ResultSet rs = stmt.executeQuery();
         // An empty result raises BMException; the catch below rolls back and rethrows it, and the
         // print handler shows the message.
         if(rs.next() == false) throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza {tampu."));
         rs.beforeFirst();
         // pc counts the free slots left on the current page; e.g. with three per page the rows
         // get slots 2, 1 and 0, then a new page starts.
         int pc = (nastr3) ? 3 : 1;  // page counter
         int nastr = pc;
         while(rs.next())
         {
            pc--;
            // x = 9.5 + x offset; y = pc × (280 + skip) + y offset, e.g. with skip 0 and y offset
            // 0 the three forms start at 560, 280 and 0 from the page bottom. With one per page,
            // pc is always 0, so y is the y offset.
            stamp_1virman(9.5f + (float) d_uxoff,pc*(280 + (float) d_uyskip) + (float) d_uyoff,rs,datum,odrezak);
            // A full page resets the counter and starts a new page.
            if(pc == 0)
            {
               pc = nastr;
               document.newPage();
            }
         }
         rs.close();
         stmt.close();

         // Runs only when every row was drawn without an exception.
         String sqlup = GetUpdStatQuery();
         sqlup = sqlup.replaceAll("w_poduzece",w_poduzece);
         sqlup = sqlup.replaceAll("w_godina",w_godina);
         sqlup = sqlup.replaceAll("w_trgovina",w_trgovina);

         PreparedStatement stmtupd = con.prepareStatement(sqlup);
         stmtupd.executeUpdate();
         stmtupd.close();

         con.commit();
         con.setAutoCommit(true);
      }
      catch (BMException e) {
          try {
              con.rollback();
              con.setAutoCommit(true);
          } catch (Exception e1) {
          }
          throw new BMException(e.getMessage());
      } catch (Exception e) {
          try {
              con.rollback();
              con.setAutoCommit(true);
          } catch (Exception e1) {
          }
          e.printStackTrace();
          throw new BMException(e.getMessage());
      }
   }
// ************************************************************************************
// ********** ispis pojedinocg virmana ************************************************
// ************************************************************************************
    private void stamp_1virman(float xo, float yo, ResultSet rs, String datum, boolean odrezak) throws Exception
   {
      try
      {
         boolean wnula = false;       // true ako je iznos 0.0
         // Direct content draws at absolute page coordinates with the origin at bottom left and y
         // growing upward, which is why yo is the form's bottom edge.
         PdfContentByte cb = writer.getDirectContent();
         // umjesto times fonta koristi se cour
         BaseFont  wtimes = BaseFont.createFont(fontpath.replaceFirst("times","cour"), BaseFont.CP1250,true);
         String Polje15 = "EUR";
         // When the row's t5_sifpart equals t5_vlapart, field 9 prints t1_pozivbr2, otherwise
         // t5_iban.
         int sifpart = Fun.myGetInt(rs,"t5_sifpart");               // sifpart
         int vlapart = Fun.myGetInt(rs,"t5_vlapart");
         // The amount is formatted to width 20, prefixed with "=", and formatted again to width
         // 22.
         String Polje1 = RFormat.RFormat("="+RFormat.RFormat(Fun.myGetDouble(rs,"t1_iznos"),1,20),0,22);          // iznos
         String Polje2_1 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1"),1,25);
         String Polje2_2 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2"),1,25);
         String Polje2_3 = RFormat.RFormat(Fun.myGetString(rs,"t4_nazsjed"),1,25);
         String Polje3 = RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad"),0,2);
         String Polje4 = RFormat.RFormat(Fun.myGetString(rs,"t4_ibanvl"),1,25);      // ibanvl
         String Polje5 = RFormat.RFormat(Fun.myGetString(rs,"t1_zad1"),1,30);        // zad1
         String Polje6_1 = RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist1"),1,25);  // korist1
         String Polje6_2 = RFormat.RFormat(Fun.myGetString(rs,"t1_ukorist2"),1,25);  // korist2
         String Polje6_3 = "";
         String Polje7 = RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1"),0,2);        // pozivbr1
         // A model number of 0 formats to "00" and is blanked, so only "HR" is printed before the
         // reference.
         if(Polje7.compareTo("00") == 0) Polje7 = "";
         String iban = Fun.myGetString(rs,"t1_iban").trim();                                   // iban primaoca
         // A blank t1_iban falls back to t2_iban for the payee account.
         if(iban.compareTo("") == 0) iban = Fun.myGetString(rs,"t2_iban");
         String Polje8 = RFormat.RFormat(iban,1,25);
         String Polje9;                                              // pozivbr2 ili t5_iban
         if(sifpart == vlapart)
            Polje9 = RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2"),1,30);
         else
            Polje9 = RFormat.RFormat(Fun.myGetString(rs,"t5_iban"),1,30);   // ibandept
         RFormat.RFormat(Fun.myGetInt(rs,"t1_invsif"),0,2);
         // Purpose text joins t1_svrdoz2 and t1_svrdoz1, each trimmed, with a space, formatted to
         // width 40.
         String Polje11 = RFormat.RFormat(Fun.myGetString(rs,"t1_svrdoz2").trim()+" "+Fun.myGetString(rs,"t1_svrdoz1").trim(),1,40);    // svrhadoz2+svrhadoz1
         String Polje12 = RFormat.RFormat(datum,0,10);                       // datum virmana je datum iz forme
         RFormat.RFormat("",0,10);
         String Polje14 = RFormat.RFormat(Fun.myGetString(rs,"t1_sifnam"),1,4);

         // Zero-amount rows print an empty string instead of the amount, both on the form and on
         // the stub.
         if(Fun.myGetDouble(rs,"t1_iznos") == 0.0) wnula = true;
         // All positions are relative to (xo, yo): the left address and beneficiary blocks start
         // at +8, the main fields at +144 to +248, and the stub at +428.
         cb.beginText();
         cb.setFontAndSize(wtimes, 10);         // valuta gore
         cb.setTextMatrix(xo+208,yo+249);
         cb.showText(Polje15);
         cb.setFontAndSize(wtimes, 12);        // iznos gore
         cb.setTextMatrix(xo+248,yo+250);
         if(wnula)
            cb.showText("");
         else
            cb.showText(Polje1);
         // The stub copies are drawn only when the stub checkbox was selected.
         if(odrezak)
         {
            cb.setFontAndSize(wtimes, 10);       // valuta dolje
            cb.setTextMatrix(xo+428,yo+249);
            cb.showText(Polje15);
            cb.setFontAndSize(wtimes, 10);       // iznos dolje
            cb.setTextMatrix(xo+434,yo+250);
            if(wnula)
               cb.showText("");
            else
               cb.showText(Polje1);
         }
         cb.setFontAndSize(wtimes, 8);             // adresa gore
         cb.setTextMatrix(xo+8,yo+247);
         cb.showText(Polje2_1);
         cb.setTextMatrix(xo+8,yo+235);
         cb.showText(Polje2_2);
         cb.setTextMatrix(xo+8,yo+223);
         cb.showText(Polje2_3);
         cb.setFontAndSize(wtimes, 12);        // ibanvl
         cb.setTextMatrix(xo+208,yo+232);
         cb.showText(Polje4);
         if(odrezak)
         {
            cb.setFontAndSize(wtimes, 8);
            cb.setTextMatrix(xo+428,yo+230);        // adresa dolje
            cb.showText(Polje2_1);
         }
         cb.setFontAndSize(wtimes, 12);          // sjed+zad1 gore
         cb.setTextMatrix(xo+144,yo+210);
         // "HR" is printed before the two-digit value of t1_sifzad.
         cb.showText("HR"+Polje3);
         cb.setFontAndSize(wtimes, 12);
         cb.setTextMatrix(xo+198,yo+210);
         cb.showText(Polje5);
         if(odrezak)
         {
            cb.setFontAndSize(wtimes, 8);
            cb.setTextMatrix(xo+428,yo+208);     //sjed+zad1 dolje
            cb.showText("HR"+Polje3.trim()+" "+Polje5.trim());
         }
         cb.setFontAndSize(wtimes, 12);         // ib primaoca gore
         cb.setTextMatrix(xo+208,yo+193);
         cb.showText(Polje8);
         if(odrezak)
         {
            cb.setFontAndSize(wtimes, 10);
            cb.setTextMatrix(xo+428,yo+191);    // iban primaoca dolje
            cb.showText(Polje8);
         }
         cb.setFontAndSize(wtimes, 12);
         cb.setTextMatrix(xo+144,yo+170);
         cb.showText("HR"+Polje7);
         cb.setFontAndSize(wtimes, 12);
         cb.setTextMatrix(xo+198,yo+170);
         cb.showText(Polje9);
         if(odrezak)
         {
            cb.setFontAndSize(wtimes, 8);
            cb.setTextMatrix(xo+428,yo+168);
            cb.showText("HR"+Polje7.trim()+" "+Polje9.trim());
         }
         cb.setFontAndSize(wtimes, 12);
         cb.setTextMatrix(xo+144,yo+145);
         cb.showText(Polje14);
         // The text block is ended before ColumnText draws, because ColumnText writes its own text
         // objects, and it is reopened afterwards.
         cb.endText();
// svrha doz gore
         Font cour10    = new Font(wtimes, 10, Font.NORMAL);
         ColumnText ct = new ColumnText(cb);
         // Purpose text wraps inside a 180 × 40 point box with 10 point leading, so about four
         // lines fit.
         ct.setSimpleColumn(new Phrase(new Chunk(Polje11,cour10)), xo+226, yo+125, xo+226+180, yo+125+40, 10, 4);
         ct.go();
         cb.beginText();
         cb.setFontAndSize(wtimes, 10);
         cb.setTextMatrix(xo+144,yo+121);
         cb.showText(Polje12);
         cb.setFontAndSize(wtimes, 8);        // korist gore
         cb.setTextMatrix(xo+8,yo+173);
         cb.showText(Polje6_1);
         cb.setTextMatrix(xo+8,yo+163);
         cb.showText(Polje6_2);
         cb.setTextMatrix(xo+8,yo+153);
         // Polje6_3 is always empty, so the third beneficiary line prints nothing.
         cb.showText(Polje6_3);
         cb.endText();
         if(odrezak)
         {
            Font cour7    = new Font(wtimes, 7, Font.NORMAL);
            ct = new ColumnText(cb);        // svrha doz dolje
            // The stub's purpose text wraps in a 136 × 32 point box with 8 point leading and 7
            // point type, so about four lines fit.
            ct.setSimpleColumn(new Phrase(new Chunk(Polje11.trim(),cour7)), xo+428, yo+125, xo+428+136, yo+125+32, 8, 4);
            ct.go();
         }
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // The error is printed and rethrown with the same message; Report0 rolls back and wraps
         // it into a BMException.
         throw new Exception(sqle.getMessage());
      }
   }

}
