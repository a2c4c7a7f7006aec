/*
 * Shows a small Swing form that collects a print date, two switches and three position offsets,
 * then draws database rows as text at fixed coordinates on a PDF and opens the file. The
 * constructor reads settings through IniXml, opens the JDBC connection, restores the user's saved
 * offsets and wires the buttons. The print handler creates the Document and PdfWriter fields and
 * only then calls Report0, which reads the rows and calls stamp_1virman once per row. Subclasses
 * supply the title, the PDF metadata, the row query and the status-update query. Report0 runs the
 * row reading and the status update in one transaction on the shared connection.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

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
 * Abstract base: a subclass must implement the six Get hooks. GetNaslov is called from this
 * constructor before the subclass's own field initialisers have run, so its result must not depend
 * on those fields.
 */
public abstract class Li03p02_s extends MyJFrame implements ActionListener {

    /**
     * Both document and writer are null until the print handler assigns them. Report0 calls
     * document.newPage and stamp_1virman draws through writer, so neither may run before that
     * assignment.
     */
    Document document=null;
    PdfWriter writer;

    /**
     * Base name of the help PDF. The help button opens helpDirectory + "/" + this + ".pdf", for
     * example ".../Li03p02_2.pdf".
     */
    public String w_prghelp  = "Li03p02_2"  ;    
    public String helpDirectory     = "" ;
    public String databaseDirectory = "" ;
    
    /**
     * On each print this is first set to a fixed name, then replaced with the canonical path of a
     * newly created temp file.
     */
    public String sNameOfPdf = "";

    public  String 	acrobatpath  = "";
    public  String 	pdfDirectory = "";
    public  String 	dbDriver     = "";
    public  String 	dbUrl        = "";
    public  String 	dbUser       = "";
    public  String 	dbPassword   = "";
    public  String 	fontpath     = "";
    public  String 	potpisfontpath = "";

    public  String 	logoFile    = "";
    public  String 	logoX       = "";
    public  String 	logoY       = "";
    public  String 	logoposX    = "";
    public  String 	logoposY    = "";
    public  String 	logoOfset   = "";
    /**
     * Parsed once from logoOfset in the constructor.
     */
    public  float  	F_logoOfset     ;


    /**
     * One connection opened in the constructor and shared by the user-property reads and writes
     * and by Report0. Report0 switches auto-commit off and back on around its work.
     */
    public  Connection   con          ;      
    public  JFrame 	     frame        ;

    /**
     * These values come from args[0] to args[6]. Report0 substitutes w_poduzece, w_godina and
     * w_trgovina as text into every query it runs.
     */
    public String 	    w_poduzece      = "0" ;
    public String 	    w_nivo          = "0" ;
    public String 	    w_skladiste     = "0" ;
    public String       w_trgovina      = "0" ;
    public String       w_godina        = "0" ;
    public String 	    w_status        = "0" ;
    public String 	    w_operater      = ""  ;
    public String 	    w_filter        = ""  ;

    /**
     * Red message label placed in the form's last row.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    public JFormattedTextField w_datum;
    public JCheckBox b_odrezak;
    public JCheckBox b_3nastr ;
    public JFormattedTextField w_uxoff ;
    public JFormattedTextField w_uyoff ;
    public JFormattedTextField w_uyskip;

    /**
     * Set by the caller. After a successful print, if it is an Li03p02 or an Li03p03, its
     * pomrefresh is called.
     */
    public Object parent = null ;
    public String username = "" ;
    /**
     * STAMPA_ID together with one of the three ID_ keys names a per-user stored value. This lets
     * the offsets typed in one run prefill the fields in the next run.
     */
    public  static       final String STAMPA_ID = "Li03p02_2";
    public  static       final String ID_XOFF = "VirmanXOffset" ; 
    public  static       final String ID_YOFF = "VirmanYOffset" ; 
    public  static       final String ID_YSKIP= "VirmanYSkip" ; 

    abstract public String GetNazivListe();
    abstract public String GetDocCreator();
    abstract public String GetDocSubject();
    abstract public String GetNaslov();
    /**
     * The returned SQL must contain the literal tokens w_poduzece, w_godina and w_trgovina where
     * values belong. Every row must have t1_vrsta and t1_redni. Rows with t1_vrsta 0 must also
     * carry every column that stamp_1virman reads.
     */
    abstract public String GetReportQuery();
    /**
     * Runs after all rows are drawn, with the same token substitution, inside the same transaction
     * as the row query.
     */
    abstract public String GetUpdStatQuery();

    /**
     * args must hold at least seven entries, because indexes 0 to 6 are read without a length
     * check.
     */
    public Li03p02_s(String[] args) {

      // set title
      setTitle(Fun.Convert(this.GetNaslov()));

      // store frame in an instance variable
      frame = this;

      w_poduzece	= args[0];
      w_nivo		= args[1];
      w_skladiste	= args[2];
      w_trgovina	= args[3];
      w_godina	    = args[4];
      w_status	    = args[5];
      w_operater	= args[6];
      
      // The operating-system user name is the key under which the offsets are saved and restored.
      username = System.getProperty("user.name");

      // A failure here is only printed. The gets below then fall back to "N/A" for any key they
      // cannot find.
      try {
    	  IniXml.IniXml();
      } catch (Exception ep) {
    	  ep.printStackTrace();
      }

      helpDirectory     = IniXml.opcije.get("helpDirectory" ,"N/A") ;
      databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A") ;
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      fontpath          = IniXml.opcije.get("fontpath","N/A");
      logoFile          = IniXml.opcije.get("logoFile","N/A");
      logoX             = IniXml.opcije.get("logoX","N/A");
      logoY             = IniXml.opcije.get("logoY","N/A");
      logoposX          = IniXml.opcije.get("logoposX","N/A");
      logoposY          = IniXml.opcije.get("logoposY","N/A");
      logoOfset         = IniXml.opcije.get("logoOfset","N/A");
      // logoOfset must hold a valid float. The "N/A" default would make parseFloat throw
      // NumberFormatException out of the constructor.
      F_logoOfset       = Float.parseFloat(logoOfset);

      //Create SQL Session object
      try {
    	  String databaseDriverName = dbDriver ;
    	  // Loading the driver class by name registers it so that DriverManager can find it. A
    	  // failure is only printed and leaves con null.
    	  Class.forName(databaseDriverName).newInstance();
    	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }catch(Exception sqle){
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
      }

      // When the user closes the window, this listener closes the shared connection and ignores
      // any error from close.
      this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try// close connection cleanly
          {
            con.close();
          } catch (SQLException e1) {
          }
        }
      });
     
      setSize(500, 240);

      //Create the text fields and set them up.
      DecimalFormat off  = new DecimalFormat("###0.00");

      // The field parses dd.MM.yyyy, but Report0 receives the raw text from getText, so the typed
      // text is what gets printed.
      w_datum	    = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
      b_odrezak     = new JCheckBox()														; 
      b_3nastr      = new JCheckBox()														;
      // Offsets are shown with at least one integer digit and exactly two decimals, for example
      // 1.5 is displayed as 1.50.
      w_uxoff       = new JFormattedTextField(off)										;
      w_uyoff       = new JFormattedTextField(off)										;
      w_uyskip      = new JFormattedTextField(off)										;

      //Create the labels.
      JLabel w_datumLabel      = new JLabel(Fun.Convert("Datum virmana"))						;
      JLabel w_odrezakLabel    = new JLabel(Fun.Convert("Odrezak ?"))							;
      JLabel w_3nastrLabel     = new JLabel(Fun.Convert("3 na stranicu ?"))			        ;
      JLabel w_uxoffLabel      = new JLabel(Fun.Convert("Pomak po x :"))						;
      JLabel w_uyoffLabel      = new JLabel(Fun.Convert("Pomak po y :"))						;
      JLabel w_uyskipLabel     = new JLabel(Fun.Convert("Me|urazmak po y :"))           		;

      //Associate the labels with the text fields.
      w_datumLabel.setLabelFor(w_datum)  											        ;
      w_odrezakLabel.setLabelFor(b_odrezak)			                                      	;
      w_3nastrLabel.setLabelFor(b_3nastr)			                                       	;
      w_uxoffLabel.setLabelFor(w_uxoff)											        ;
      w_uyoffLabel.setLabelFor(w_uyoff)										            ;
      w_uyskipLabel.setLabelFor(w_uyskip)        										    ;

      //Set the tool tips.
      w_datum.setToolTipText(Fun.Convert("Datum virmana")) 		                            ;
      b_odrezak.setToolTipText(Fun.Convert("Da li {tampati i odrezak"))						;
      b_3nastr.setToolTipText(Fun.Convert("Da li {tampati 3 virmana na A4 (laser)")) 		;
      w_uxoff.setToolTipText(Fun.Convert("Mikro pomak virmana po x osi."))	                ;
      w_uyoff.setToolTipText(Fun.Convert("Mikro pomak virmana po y osi."))	                ;
      w_uyskip.setToolTipText(Fun.Convert("Razmak me|u virmanima po y osi."))			    ;

      w_datum.setColumns(10)															        ;
      w_uxoff.setColumns(6) 										                        ;
      w_uyoff.setColumns(6)										                            ;
      w_uyskip.setColumns(6)										                            ;

      // The date starts empty and both check boxes start ticked.
      w_datum.setValue(null)																	;
      b_odrezak.setSelected(true)																;
      b_3nastr .setSelected(true)															    ;

      // Reads this user's stored offsets from the database through the shared connection.
      String uxs = Fun.getUserProp(this.con, this.username, Li03p02_s.STAMPA_ID, Li03p02_s.ID_XOFF);
      String uys = Fun.getUserProp(this.con, this.username, Li03p02_s.STAMPA_ID, Li03p02_s.ID_YOFF);
      String uskips = Fun.getUserProp(this.con, this.username, Li03p02_s.STAMPA_ID, Li03p02_s.ID_YSKIP);
      
      // An empty stored value becomes "0" so that new Double does not fail on an empty string. For
      // example, with no saved skip, w_uyskip starts at 0.0.
      if (uxs.compareTo("")==0) uxs += "0";
      if (uys.compareTo("")==0) uys += "0";
      if (uskips.compareTo("")==0) uskips += "0";

      w_uxoff.setValue(new Double(uxs))													    ;
      w_uyoff.setValue(new Double(uys))													    ;
      w_uyskip.setValue(new Double(uskips))													;

      // Padding with blanks gives the label a starting width before any message is set.
      poruka= new JLabel("                                       ")                         ;
      poruka.setHorizontalAlignment(SwingConstants.CENTER)                                   ;
      poruka.setForeground(Color.red)                                                       ;
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0))                            ;

      //Layout the text controls in a panel.
      JPanel textControlsPane = new JPanel()                                                    ;
      GridBagLayout gridbag = new GridBagLayout()                                               ;
      GridBagConstraints c = new GridBagConstraints()                                           ;

      // One GridBagConstraints object is reused for every control. Labels go in column 0 and
      // inputs in column 1, over rows 0 to 5, all anchored west with a left inset of 5.
      c.insets.left = 5                                                                         ;

      textControlsPane.setLayout(gridbag)                                                       ;
      c.anchor = GridBagConstraints.WEST                                                        ;
      c.fill = GridBagConstraints.NONE                                                          ;
      c.weightx = 0.0                                                                           ;
      c.weighty = 0.0                                                                           ;

      c.gridx = 0                                                                               ;
      c.gridy = 0                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_datumLabel, c)                                                   ;
      textControlsPane.add(w_datumLabel)                                                        ;

      c.gridx = 1                                                                               ;
      c.gridy = 0                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_datum, c)                                                        ;
      textControlsPane.add(w_datum)                                                             ;

      c.gridx = 0                                                                               ;
      c.gridy = 1                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_odrezakLabel, c)                                                 ;
      textControlsPane.add(w_odrezakLabel)                                                      ;

      c.gridx = 1                                                                               ;
      c.gridy = 1                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(b_odrezak, c)                                                      ;
      textControlsPane.add(b_odrezak)                                                           ;

      c.gridx = 0                                                                               ;
      c.gridy = 2                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_3nastrLabel, c)                                                  ;
      textControlsPane.add(w_3nastrLabel)                                                       ;

      c.gridx = 1                                                                               ;
      c.gridy = 2                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(b_3nastr, c)                                                       ;
      textControlsPane.add(b_3nastr)                                                            ;

      c.gridx = 0                                                                               ;
      c.gridy = 3                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_uxoffLabel, c)                                                   ;
      textControlsPane.add(w_uxoffLabel)                                                        ;

      c.gridx = 1                                                                               ;
      c.gridy = 3                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_uxoff, c)                                                        ;
      textControlsPane.add(w_uxoff)                                                             ;

      c.gridx = 0                                                                               ;
      c.gridy = 4                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_uyoffLabel, c)                                                   ;
      textControlsPane.add(w_uyoffLabel)                                                        ;

      c.gridx = 1                                                                               ;
      c.gridy = 4                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_uyoff, c)                                                        ;
      textControlsPane.add(w_uyoff)                                                             ;

      c.gridx = 0                                                                               ;
      c.gridy = 5                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_uyskipLabel, c)                                                  ;
      textControlsPane.add(w_uyskipLabel)                                                       ;

      c.gridx = 1                                                                               ;
      c.gridy = 5                                                                               ;
      c.gridwidth  = 1                                                                          ;
      c.gridheight = 1                                                                          ;
      gridbag.setConstraints(w_uyskip, c)                                                       ;
      textControlsPane.add(w_uyskip)                                                            ;

      // The message label spans the whole row 6 and is centred.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row                                     ;
      c.anchor = GridBagConstraints.CENTER                                                      ;
      c.gridx = 0                                                                               ;
      c.gridy = 6                                                                               ;
      gridbag.setConstraints(poruka,c)                                                          ;
      textControlsPane.add(poruka)                                                              ;

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(                            
              BorderFactory.createTitledBorder(""),                                             
              BorderFactory.createEmptyBorder(5,5,5,5)))                                        ;

      //Put everything together.
      JPanel leftPane = new JPanel()                                                                ;
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS)                                 ;
      leftPane.setLayout(leftBox) ;
      leftPane.add(textControlsPane)                                                                  ;

      //Create print and exit buttons
      JPanel p = new JPanel();
      JButton wpvirman = new JButton(Fun.Convert("[tampa"));
      JButton wcancel  = new JButton(Fun.Convert("Izlaz"));

      //Create help button
      JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
      whelp.setMnemonic(KeyEvent.VK_P);

      wcancel .setMnemonic(KeyEvent.VK_I);
      wpvirman.setMnemonic(KeyEvent.VK_T);
        
      // Builds the PDF, fills it through Report0, opens it, refreshes the parent and closes the
      // form. Any exception goes to an error dialog instead.
      wpvirman.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try 
          { 
	          // Name of the pdf file
    	      sNameOfPdf=pdfDirectory+GetNazivListe()+".pdf";
    	      File pdffile3 = new File(pdfDirectory);
    	      File pdffile1 = new File(GetNazivListe());
    	      try {
    	        // createTempFile puts a generated part between the prefix and ".pdf" inside
    	        // pdfDirectory, so repeated prints do not overwrite each other. It throws if the
    	        // prefix has fewer than three characters or the directory cannot be used, and the
    	        // fallback name is then kept.
    	        pdffile1 = File.createTempFile(GetNazivListe(),".pdf", pdffile3);
    	        sNameOfPdf=pdffile1.getCanonicalPath();
    	      } catch(Exception sqle){
    	        sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	      }
    	      // The page is 595 points wide. It is 843 points tall when three items go on a page
    	      // and 281 points when one does. Report0 places items in slots 262 points tall plus
    	      // the user's skip.
    	      Rectangle pageSize = new Rectangle(595, b_3nastr.isSelected() ? 843 : 281);
    	      document = new Document(pageSize, 0, 0, 0, 0);
    	      // The writer must be attached before document.open, and Report0 draws through it via
    	      // getDirectContent.
    	      writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    	      document.addAuthor("Example Company");
    	      document.addCreator(GetDocCreator());
    	      document.addSubject(GetDocSubject());
    	      document.open(); 
    	      // The three offsets are taken as trimmed text from the fields, not from getValue,
    	      // and are parsed by MyDouble.parseDouble.
    	      Report0( 
    	    		   w_datum.getText()
    	    		   ,b_odrezak.isSelected()
    	    		   ,b_3nastr.isSelected()
    	    		   ,MyDouble.parseDouble(w_uxoff.getText().trim())
    	    		   ,MyDouble.parseDouble(w_uyoff.getText().trim())
    	    		   ,MyDouble.parseDouble(w_uyskip.getText().trim())
    	    		 );
    	      // Closing the document completes the file before its path is handed to Fun.run.
    	      document.close();
              String[] ppp= { sNameOfPdf } ;
              Fun.run(ppp) ; 
    	      if (parent instanceof Li03p02)
    	      {
    	    	  ((Li03p02) parent).pomrefresh();
    	      }
    	      if (parent instanceof Li03p03)
    	      {
    	    	  ((Li03p03) parent).pomrefresh();
    	      }
    	      // The form is hidden and disposed only after a successful print. After an exception
    	      // the message is shown and the form stays open so the user can retry.
    	      setVisible(false);
    	      dispose();
          }
          catch (Exception er)
          {
        	  Fun.ErrDialog(null, er.getLocalizedMessage()) ;
          }
        } 
      });
              
      // Exit closes the form without printing or saving the offsets.
      wcancel.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          setVisible(false);
          dispose();
        }
      });

      whelp.addActionListener( new ActionListener()
      {
              public void actionPerformed(ActionEvent event)
              {
                String[] ppp = new String[1] ;
            	ppp[0] = helpDirectory+"/"+w_prghelp+".pdf" ; 
                try {
               	    Fun.run(ppp) ;
                } catch (Exception e) {
   	                e.printStackTrace() ;
                }
              }
               
      });

      p.add(wpvirman);
      p.add(wcancel);
      p.add(whelp);

      // Buttons sit in a horizontal row, and the content pane stacks the form panel above the
      // button row.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS)                                       ;
      p.setLayout(leftBox1) ;
    
      // construct contentPane of JFrame 
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS)                               ;
      contentPane.setLayout(box) ;
      contentPane.add(leftPane) ;
      contentPane.add(p) ;

      // create contentPane

      setContentPane(contentPane);

      // center frame
      Fun.center(this);

    } // end creator
    
    /**
     * The buttons use their own anonymous listeners, so this frame-level handler has nothing to
     * do.
     */
    public void actionPerformed(ActionEvent e)
    { }

    /**
     * Saves the offsets, prints every row returned by GetReportQuery, runs GetUpdStatQuery and
     * commits. Any failure rolls back and is rethrown as BMException carrying only the message.
     */
    protected void Report0( 
    		                          String datum
    		                         ,boolean odrezak
    		                         ,boolean nastr3
    		                         ,double  d_uxoff
    		                         ,double  d_uyoff
    		                         ,double  d_uyskip) throws BMException
    {
      int pc ;

      try 
      {
          // These three saves run before auto-commit is switched off below.
          Fun.setUserProp(this.con, this.username, Li03p02_s.STAMPA_ID, Li03p02_s.ID_XOFF,  d_uxoff+"");
          Fun.setUserProp(this.con, this.username, Li03p02_s.STAMPA_ID, Li03p02_s.ID_YOFF,  d_uyoff+"");
          Fun.setUserProp(this.con, this.username, Li03p02_s.STAMPA_ID, Li03p02_s.ID_YSKIP, d_uyskip+"");

          // From here until commit, the row reading and the status update form one transaction on
          // con.
          con.setAutoCommit(false);
          String sql ;

          sql = GetReportQuery() ;
          // The tokens contain no regex metacharacters, so replaceAll matches them literally and
          // fills in every occurrence with the context value.
          sql = sql.replaceAll("w_poduzece" , w_poduzece) ;
          sql = sql.replaceAll("w_godina"   , w_godina  ) ;
          sql = sql.replaceAll("w_trgovina" , w_trgovina) ;

          // A scroll-insensitive result set is needed because the code below checks for a first
          // row and then calls beforeFirst to rewind.
          PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); // statement objects can be reused with

          // repeated calls to execute but we
          // choose to make a new one each time
          ResultSet rs = stmt.executeQuery();
          // An empty result raises BMException. The catch below rolls back and rethrows it, so no
          // status update runs.
          if(!rs.next()){
        	  throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza {tampu.")) ;
          }
          rs.beforeFirst();
          // pc counts the slots still free on the current page, and the slot number after
          // decrementing is the vertical position. With three per page, the first three rows get
          // pc 2, 1 and 0. With one per page, every row gets pc 0.
          pc = nastr3 ? 3 : 1 ;
          while (rs.next())
          {
        	 pc-- ;  
        	 int  vrsta = Fun.myGetInt(rs,"t1_vrsta"  );
        	 long redni = Fun.myGetLong(rs,"t1_redni"  );
        	 
        	 if (vrsta==0)
        	 {
                 // x is 9.5 plus the user's x offset. y is slot times (262 + skip) plus the y
                 // offset. For example, with zero offsets the three slots start at 524, 262 and 0
                 // points from the page bottom.
                 stamp_1virman(9.5F+(float)d_uxoff, pc*(262+(float)d_uyskip)+(float)d_uyoff, rs, datum, odrezak) ;
        	 }
        	 else
        	 {
        	    // For a non-zero t1_vrsta, the item is read from tvirman by its redni. The number
        	    // is appended to the query's trailing "redni = " before the tokens are
        	    // substituted.
        	    String sqlemb = GetPMReportQuery() ;  
         		sqlemb += redni ;
                sqlemb = sqlemb.replaceAll("w_poduzece" , w_poduzece) ;
                sqlemb = sqlemb.replaceAll("w_godina"   , w_godina  ) ;
                sqlemb = sqlemb.replaceAll("w_trgovina" , w_trgovina) ;
                PreparedStatement stmtemb = con.prepareStatement(sqlemb, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
                ResultSet rsemb = stmtemb.executeQuery();
                // A missing redni aborts the whole run as BMException, which rolls back every
                // change.
                if(!rsemb.next()){
              	  throw new BMException(Fun.Convert(
              		   "Virman (pisa}a ma{ina)\nbroj "+redni+" nije pronadjen?.")) ;
                }
                stamp_1virman(9.5F+(float)d_uxoff, pc*(262+(float)d_uyskip)+(float)d_uyoff, rsemb, datum, odrezak) ;
                rsemb.close();
                stmtemb.close();
        	 }
             // Once the last slot is used, the counter resets and a new page begins, so the next
             // row lands in the top slot.
             if (pc==0)
             {
            	pc = nastr3 ? 3 : 1 ;
                document.newPage();
             }
          }
          rs.close();
          stmt.close();
          
          // The status update only runs after every row has drawn without an exception, and it is
          // committed together with the reads.
          sql = GetUpdStatQuery() ;
          sql = sql.replaceAll("w_poduzece" , w_poduzece) ;
          sql = sql.replaceAll("w_godina"   , w_godina  ) ;
          sql = sql.replaceAll("w_trgovina" , w_trgovina) ;
          PreparedStatement stmtupd = con.prepareStatement(sql); 
          stmtupd.executeUpdate();
          stmtupd.close();
          con.commit();
          con.setAutoCommit(true);
 
      } catch(BMException e){
    	  try{ 
        	  con.rollback();
        	  con.setAutoCommit(true);
          } catch(Exception e1){}
  	      throw new BMException(e.getMessage()); 
      } catch(Exception e){
      	  try{ 
        	  con.rollback();
        	  con.setAutoCommit(true);
            } catch(Exception e1){}
    	    e.printStackTrace();
  	        throw new BMException(e.getMessage());
      }

    }
    
    /**
     * Maps tvirman columns to the aliases that stamp_1virman reads, and ends with "redni = " so
     * the caller appends a number. Both t5_sifpart and t5_vlapart come from sifpar, so for these
     * rows Polje9 always comes from t1_pozivbr2. Both t1_ziro and t2_zirorac come from ziro.
     */
    public String GetPMReportQuery()
    {
      return "" +
      		"select "                + 
      		"        sifpar as t5_sifpart,"                  +
      		"        sifpar as t5_vlapart,"                  +
      		"        iznos  as t1_iznos,"                    +
      	 	"        pm_naziv1 as t4_naziv1,"                +
      		"        pm_naziv2 as t4_naziv2,"                +
      		"        pm_nazsjed as t4_nazsjed,"              +
      		"        sifzad    as t1_sifzad,"                +
      		"        pm_zirovl as t4_zirovl,"                +
      		"        zad1      as t1_zad1,"                  +
      		"        pm_nazpart1 as t2_nazpart1,"            +
      		"        pm_ulpart as t2_ulpart,"                +
      		"        pm_nazmje as t3_nazmje,"                +
      		"        pozivbr1  as t1_pozivbr1,"              +
      		"        ziro      as t1_ziro,"                  +
      		"        ziro      as t2_zirorac,"               +
      		"        pozivbr2  as t1_pozivbr2,"              +
      		"        pozivbr2  as t5_zirorac,"               +
      		"        invsif    as t1_invsif,"                +
      		"        svrdoz    as t1_svrdoz,"                +
      		"        svrdoz1   as t1_svrdoz1,"               +
      		"        pm_datum  as t1_sysdat "                +
      		" from  tvirman"                                 +
      		" where redni   = "                              ;
    }
    
    /**
     * Draws one item's fields as text with their lower-left corner at (xo, yo). When odrezak is
     * true, it also draws a copy of selected fields from x = xo+430. Any failure is printed and
     * rethrown as a plain Exception with the same message.
     */
    private void stamp_1virman(float xo, float yo, ResultSet rs, String datum, boolean odrezak) throws Exception
    {
        try  
        {
            boolean wnula = false ;
        	PdfContentByte cb = writer.getDirectContent();
	        // The font is built on every call from fontpath, with its first "times" replaced by
	        // "cour", using Cp1250 encoding and embedded in the PDF.
	        BaseFont wtimes = BaseFont.createFont(fontpath.replaceFirst("times", "cour"), "Cp1250", true);
            int sifpart = Fun.myGetInt(rs,"t5_sifpart")    ;
            int vlapart = Fun.myGetInt(rs,"t5_vlapart")    ;
            // Polje1 is "=" followed by the formatted amount, passed through RFormat a second
            // time.
            String Polje1 = 
            	RFormat.RFormat(
            	    "="+
            	    RFormat.RFormat(Fun.myGetDouble(rs,"t1_iznos"),1,20)
            	   ,0,22); 
            String Polje2_1 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv1" )          ,1,  25);
            String Polje2_2 = RFormat.RFormat(Fun.myGetString(rs,"t4_naziv2" )          ,1,  25);
            String Polje2_3 = RFormat.RFormat(Fun.myGetString(rs,"t4_nazsjed" )         ,1,  25);
            String Polje3 = RFormat.RFormat(Fun.myGetInt(rs,"t1_sifzad" )               ,0,   2);
            String Polje4 = RFormat.RFormat(Fun.myGetString(rs,"t4_zirovl" )            ,1,  25);
            String Polje5 = RFormat.RFormat(Fun.myGetString(rs,"t1_zad1" )              ,1,  30);
            String Polje6_1 = RFormat.RFormat(Fun.myGetString(rs,"t2_nazpart1" )        ,1,  25);
            String Polje6_2 = RFormat.RFormat(Fun.myGetString(rs,"t2_ulpart" )          ,1,  25);
            String Polje6_3 = RFormat.RFormat(Fun.myGetString(rs,"t3_nazmje" )          ,1,  25);
            String Polje7   = RFormat.RFormat(Fun.myGetInt(rs,"t1_pozivbr1" )           ,0,   2);
            // An empty account after trimming falls back to t2_zirorac.
            String ziro     = Fun.myGetString(rs,"t1_ziro").trim() ;  
            if (ziro.compareTo("")==0) ziro = Fun.myGetString(rs,"t2_zirorac");  
            String Polje8 = RFormat.RFormat(ziro                         ,1,  25);
            String Polje9   = ""; 
            // Polje9 is t1_pozivbr2 when t5_sifpart equals t5_vlapart, and t5_zirorac otherwise.
            if (sifpart==vlapart) Polje9   = RFormat.RFormat(Fun.myGetString(rs,"t1_pozivbr2")    ,1,  30);  
            else				  Polje9   = RFormat.RFormat(Fun.myGetString(rs,"t5_zirorac" )    ,1,  30);  
            String Polje10  = RFormat.RFormat(Fun.myGetInt(rs,"t1_invsif" )             ,0,   2);
            String svrdoz   = Fun.myGetString(rs,"t1_svrdoz").trim(); 
            // The two purpose columns are trimmed and joined with one space. The trimmed first
            // part alone is reused in the bottom block of the odrezak copy.
            String Polje11  = RFormat.RFormat(svrdoz
            		                          +" "+Fun.myGetString(rs,"t1_svrdoz1").trim() ,1,  40);
            String Polje12 = RFormat.RFormat(datum                          , 0,  10);
            String Polje13 = RFormat.RFormat("" + ""                        , 0,  10);
            // A zero amount sets wnula, which blanks the "x" mark, every copy of Polje1 and
            // Polje10. The other fields are still printed.
            if (Fun.myGetDouble(rs,"t1_iznos")==0) wnula = true ;
           

        	// PDF coordinates grow upward from the bottom-left corner. With yo 524, the "x" mark
        	// lands at y 807 and Polje12 at y 639.
        	cb.beginText();
          	cb.setFontAndSize(wtimes,10);

          	cb.setTextMatrix(xo+227,yo+283);
          	if (wnula) cb.showText("");else cb.showText("x");

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+230,yo+260);
          	if (wnula) cb.showText("");else cb.showText(Polje1) ;

          	// The odrezak copy starts 430 points right of xo and repeats the amount, the first
          	// name line, the two codes, the account and the references in smaller type.
          	if (odrezak)
          	{
              	cb.setFontAndSize(wtimes,10);
              	cb.setTextMatrix(xo+430,yo+260);
              	if (wnula) cb.showText("");else cb.showText(Polje1) ;
          	}

          	cb.setFontAndSize(wtimes,8);
          	cb.setTextMatrix(xo+20,yo+235);
          	cb.showText(Polje2_1) ;
          	cb.setTextMatrix(xo+20,yo+223);
          	cb.showText(Polje2_2) ;
          	cb.setTextMatrix(xo+20,yo+211);
          	cb.showText(Polje2_3) ;

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+150,yo+235);
          	cb.showText(Polje3)          ;
          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+200,yo+235);
          	cb.showText(Polje4)          ;

          	if (odrezak)
          	{
              	cb.setFontAndSize(wtimes,8);
              	cb.setTextMatrix(xo+430,yo+235);
              	cb.showText(Polje2_1)          ;
          	}

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+150,yo+210);
          	cb.showText(Polje5)          ;

          	if (odrezak)
          	{
              	cb.setFontAndSize(wtimes,10);
              	cb.setTextMatrix(xo+430,yo+210);
              	cb.showText(Polje3.trim()+" "+Polje5.trim())          ;
          	}

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+150,yo+190);
          	cb.showText(Polje7)          ;
          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+200,yo+190);
          	cb.showText(Polje8)          ;

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+150,yo+165);
          	cb.showText(Polje9)          ;

          	if (odrezak)
          	{
              	cb.setFontAndSize(wtimes,10);
              	cb.setTextMatrix(xo+430,yo+190);
              	cb.showText(Polje8)          ;
          	}

          	if (odrezak)
          	{
              	cb.setFontAndSize(wtimes,10);
              	cb.setTextMatrix(xo+430,yo+165);
             	cb.showText(Polje7.trim()+" "+Polje9.trim())          ;
          	}

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+80,yo+140);
          	if (wnula) cb.showText("");else cb.showText(Polje10);

          	cb.setFontAndSize(wtimes,12);
          	cb.setTextMatrix(xo+110,yo+140);
          	cb.showText(Polje11)          ;
          	cb.setTextMatrix(xo+20,yo+115);
          	cb.showText(Polje12)          ;
          	cb.setTextMatrix(xo+20,yo+90);
          	cb.showText(Polje13)          ;

          	// The three Polje6 lines use 8-point type, 9 points apart, placed between the account
          	// row and the Polje9 row.
          	cb.setFontAndSize(wtimes,8);
          	cb.setTextMatrix(xo+20,yo+188);
          	cb.showText(Polje6_1) ;
          	cb.setTextMatrix(xo+20,yo+179);
          	cb.showText(Polje6_2) ;
          	cb.setTextMatrix(xo+20,yo+170);
          	cb.showText(Polje6_3) ;

          	// The bottom lines of the odrezak copy use 7-point type at yo+56, yo+49 and yo+42.
          	if (odrezak)
          	{
              	cb.setFontAndSize(wtimes,7);
              	cb.setTextMatrix(xo+430,yo+56);
              	cb.showText(Polje6_1);
              	cb.setFontAndSize(wtimes,7);
             	cb.setTextMatrix(xo+430,yo+49);
              	cb.showText(Polje6_2);
              	cb.setFontAndSize(wtimes,7);
              	cb.setTextMatrix(xo+430,yo+42);
              	cb.showText(svrdoz);
          	}

          	// endText closes the text block opened by beginText, and the two must stay paired.
          	cb.endText();

        } catch(Exception sqle){
      	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
    	  throw new Exception(sqle.getMessage()) ;
    	}
    	
    }
}
