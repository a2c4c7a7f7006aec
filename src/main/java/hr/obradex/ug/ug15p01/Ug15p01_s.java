/*
 * Shows a Swing form that collects print options, loads settings through IniXml and opens a JDBC
 * connection while it is being built, then on the print button writes a PDF of virman forms with
 * the com.lowagie PDF library and opens it with Fun.run. Subclasses supply the report query, the
 * status-update query, the title and the document metadata through the abstract getters. The print
 * handler creates the shared document and writer fields and opens the document before it calls
 * Report0, which needs both. Report0 saves the user's offsets, runs the query, calls stamp_1virman
 * once per row, then runs the update query and commits, all in one transaction. stamp_1virman
 * draws the text of one row at absolute page coordinates.
 */
package hr.obradex.ug.ug15p01;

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
 * Abstract base for a virman print form; each subclass only fills in the six getters below, and
 * the constructor already calls GetNaslov.
 */
public abstract class Ug15p01_s extends MyJFrame implements ActionListener{
	/**
	 * Stays null until the print button is pressed; it is created there and used by Report0 to
	 * start new pages.
	 */
	Document document=null;
	/**
	 * Bound to the current document in the print handler; stamp_1virman draws through its direct
	 * content.
	 */
	PdfWriter writer;
	public String w_prghelp="Ug15p01_2";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String fontpath="";
	public String potpisfontpath="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	/**
	 * Parsed from logoOfset in the constructor; with the "N/A" default, Float.parseFloat throws
	 * NumberFormatException and the constructor stops there.
	 */
	public float F_logoOfset;
	
	public abstract String GetNazivListe();
	public abstract String GetDocCreator();
	public abstract String GetDocSubject();
	public abstract String GetNaslov();
	/**
	 * SQL text whose literal tokens w_poduzece, w_godina and w_trgovina Report0 replaces with the
	 * matching field values before it runs the query.
	 */
	public abstract String GetReportQuery();
	/**
	 * Run by Report0 after every row is printed, with the same token substitution and inside the
	 * same transaction as the report query.
	 */
	public abstract String GetUpdStatQuery();
	
	public Connection con;
	public JFrame frame;
	public String w_poduzece	= "0";
	public String w_nivo		= "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina		= "0";
	public String w_status		= "0";
	public String w_operater	= "";
	public String w_filter		= "";
	protected JLabel poruka;
	
	//polja
    public String werrmsg = " ";
	public JFormattedTextField w_datum;
	public JCheckBox b_odrezak;
	public JCheckBox b_3nastr;
	public JFormattedTextField w_uxoff;
	public JFormattedTextField w_uyoff;
	public JFormattedTextField w_uyskip;
	/**
	 * When this is a Ug15p01 or Ug15p02, its pomrefresh is called after a successful print.
	 */
	public Object parent;
	public String username  = "";
	/**
	 * STAMPA_ID together with the three ID_ keys names the per-user properties that keep the x
	 * offset, y offset and y spacing between runs.
	 */
	public static final String STAMPA_ID = "Ug15p01_2";
	public static final String ID_XOFF   = "VirmanXOffset";
	public static final String ID_YOFF   = "VirmanYOffset";
	public static final String ID_YSKIP   = "VirmanYSkip";
	//Konstruktor
 	public Ug15p01_s(String[] args){
 		
 		// GetNaslov runs here before the subclass's own field initializers, so an override must
 		// not rely on subclass instance fields.
 		setTitle(Fun.Convert(GetNaslov()));
 		frame = this;
		
		//uzmi parametre
 		w_poduzece  =args[0];
		w_nivo      =args[1];
		w_skladiste =args[2];
		w_trgovina  =args[3];
		w_godina    =args[4];	
		w_status    =args[5];
		w_operater  =args[6];
		username    =System.getProperty("user.name");
		 
		//procitaj iz INI datoteke 	
		try{ IniXml.IniXml();} catch (Exception ep){ep.printStackTrace(); }
		// "N/A" is the value used for every key that is missing.
		helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		  =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver    	  =IniXml.opcije.get("dbDriver","N/A");
		dbUrl    	   	  =IniXml.opcije.get("dbUrl","N/A");
		dbUser      	  =IniXml.opcije.get("dbUser","N/A");
		dbPassword  	  =IniXml.opcije.get("dbPassword","N/A");
		fontpath    	  =IniXml.opcije.get("fontpath","N/A");
		logoFile    	  =IniXml.opcije.get("logoFile","N/A");
		logoX       	  =IniXml.opcije.get("logoX","N/A");
		logoY       	  =IniXml.opcije.get("logoY","N/A");
		logoposX    	  =IniXml.opcije.get("logoposX","N/A");
		logoposY    	  =IniXml.opcije.get("logoposY","N/A");
		logoOfset  		  =IniXml.opcije.get("logoOfset","N/A");
		F_logoOfset		  =Float.parseFloat(logoOfset);
		
		
		
		//DB connect and open
		try{
			String databaseDriverName=dbDriver;
			// Loads the configured driver class so that DriverManager can find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch(Exception sqle){
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
		// Both the closing and the closed events close the connection; dispose after printing or
		// exit reaches windowClosed.
		this.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {	try{con.close();} catch(SQLException e1){} }
			public void windowClosed(WindowEvent e) { try{if(con!=null)con.close();} catch(SQLException e1){} } });
		setSize(500, 240);
		// Shared by the three offset fields, so a value of 1.5 is shown as 1.50.
		DecimalFormat off=new DecimalFormat("###0.00");
		// Report0 gets this field's raw text, not its parsed value, and prints it as the date.
		w_datum   =new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_odrezak =new JCheckBox();
		b_3nastr  =new JCheckBox();
		w_uxoff   =new JFormattedTextField(off);
		w_uyoff   =new JFormattedTextField(off);
		w_uyskip  =new JFormattedTextField(off);
  	    JLabel w_datumLabel 	= new JLabel( Fun.Convert("Datum virmana") );
  	    JLabel w_odrezakLabel 	= new JLabel( Fun.Convert("Odrezak ?") );
  	    JLabel w_3nastrLabel 	= new JLabel( Fun.Convert("3 na stranicu ?") );
  	    JLabel w_uxoffLabel 	= new JLabel( Fun.Convert("Pomak po x :") );
  	    JLabel w_uyoffLabel 	= new JLabel( Fun.Convert("Pomak po y :") );
  	    JLabel w_uyskipLabel 	= new JLabel( Fun.Convert("Me|urazmak po y :") );
  	
		w_datumLabel.setLabelFor(w_datum);
		w_odrezakLabel.setLabelFor(b_odrezak);
		w_3nastrLabel.setLabelFor(b_3nastr);
		w_uxoffLabel.setLabelFor(w_uxoff);
		w_uyoffLabel.setLabelFor(w_uyoff);
		w_uyskipLabel.setLabelFor(w_uyskip);
		
		w_datum.setToolTipText(Fun.Convert("Datum virmana") );
		b_odrezak.setToolTipText(Fun.Convert("Da li {tampati i odrezak") );
		b_3nastr.setToolTipText(Fun.Convert("Da li {tampati 3 virmana na A4 (laser)") );
		w_uxoff.setToolTipText(Fun.Convert("Mikro pomak virmana po x osi.") );
		w_uyoff.setToolTipText(Fun.Convert("Mikro pomak virmana po y osi.") );
		w_uyskip.setToolTipText(Fun.Convert("Razmak me|u virmanima po y osi.") );
		
		w_datum.setColumns(10);		
		w_uxoff.setColumns(6);		
		w_uyoff.setColumns(6);		
		w_uyskip.setColumns(6);		
		// Starts the date field empty, so the user has to type a date.
		w_datum.setValue(null);
		b_odrezak.setSelected(true);// po defaultu uzmi da daj odrezak...
		b_3nastr.setSelected(true); // po defaultu 3 virmana na stranicu...
	
	    // Loads the offsets saved for this OS user on an earlier run.
	    String uxs		=Fun.getUserProp(con,username,STAMPA_ID,ID_XOFF);
	    String uys		=Fun.getUserProp(con,username,STAMPA_ID,ID_YOFF);
	    String uskips	=Fun.getUserProp(con,username,STAMPA_ID,ID_YSKIP);
	    // An empty stored value becomes "0" so that new Double below parses it; for example ""
	    // becomes "0" and gives 0.0.
	    if(uxs.compareTo("")==0)uxs+="0";
	    if(uys.compareTo("")==0)uys+="0";
	    if(uskips.compareTo("")==0)uskips+="0";
	    w_uxoff.setValue(new Double( uxs  ));
	    w_uyoff.setValue(new Double( uys  ));
	    w_uyskip.setValue(new Double( uskips  ));
	   
		// The blank text keeps the message row wide enough before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0, 0));
		
	    // ---- Panel TextControls -----
 		JPanel textControlsPane = new JPanel();
 		
 		// Labels go in column 0 and their inputs in column 1 on rows 0 to 5, and the message takes
 		// row 6; one constraints object is reused and changed before each add.
 		GridBagLayout gridbag = new GridBagLayout();
 	 	GridBagConstraints c = new GridBagConstraints();
 	 	// The left inset of 5 stays set for every component added with c.
 	 	c.insets.left=5;
 	 	textControlsPane.setLayout(gridbag);
 	 	
 	 	
 	 	
 	 	//w_datum  
 	 	c.anchor = GridBagConstraints.WEST;
 	 	c.fill = GridBagConstraints.NONE;
 	 	c.weightx = 0.0;                        // no horizontal resize
 	 	c.weighty = 0.0;                        // no vertical resize
 	 	c.gridx = 0;                            // Column 0
 	 	c.gridy = 0;                            // Row 0
 	 	c.gridwidth = 1;                        // Width is 1 column
 	 	c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_datumLabel, c);
 	    textControlsPane.add(w_datumLabel);
 	    
 	    c.gridx = 1;                            // Column 1
 	    c.gridy = 0;                            // Row 0
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_datum, c);
 	    textControlsPane.add(w_datum);
 	    //odrezak
 	    c.gridx = 0;                            // Column 0
 	    c.gridy = 1;                            // Row 1
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_odrezakLabel, c);
 	    textControlsPane.add(w_odrezakLabel);
 	    
 	    c.gridx = 1;                            // Column 1
 	    c.gridy = 1;                            // Row 1
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(b_odrezak, c);
 	    textControlsPane.add(b_odrezak);
 
 	    //3 na stranicu
 	    c.gridx = 0;                            // Column 0
 	    c.gridy = 2;                            // Row 2
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_3nastrLabel, c);
 	    textControlsPane.add(w_3nastrLabel);
 	    
 	    c.gridx = 1;                            // Column 1
 	    c.gridy = 2;                            // Row 2
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(b_3nastr, c);
 	    textControlsPane.add(b_3nastr);
 	    
 	    //w_uxoff 
 	    c.gridx = 0;                            // Column 0
 	    c.gridy = 3;                            // Row 3
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_uxoffLabel, c);
 	    textControlsPane.add(w_uxoffLabel);
 	    
 	    c.gridx = 1;                            // Column 1
 	    c.gridy = 3;                            // Row 3
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_uxoff, c);
 	    textControlsPane.add(w_uxoff);
 	    
 	    
 	    //w_uyoff  
 	    c.gridx = 0;                            // Column 0
 	    c.gridy = 4;                            // Row 4
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_uyoffLabel, c);
 	    textControlsPane.add(w_uyoffLabel);
 	    
 	    c.gridx = 1;                            // Column 1
 	    c.gridy = 4;                            // Row 4
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_uyoff, c);
 	    textControlsPane.add(w_uyoff);
 	    
 	    //w_uyskip 
 	    c.gridx = 0;                            // Column 0
 	    c.gridy = 5;                            // Row 5
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_uyskipLabel, c);
 	    textControlsPane.add(w_uyskipLabel);
 	    
 	    c.gridx = 1;                            // Column 1
 	    c.gridy = 5;                            // Row 5
 	    c.gridwidth = 1;                        // Width is 1 column
 	    c.gridheight = 1;                       // Height is 1 row
 	    gridbag.setConstraints(w_uyskip, c);
 	    textControlsPane.add(w_uyskip);
 	    
 	    
 	    
 	    //poruka 
 	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
 	    c.anchor = GridBagConstraints.CENTER;
 	    c.gridx = 0;                            // Column 0
 	    c.gridy = 6;                            // Row 6
 	    gridbag.setConstraints(poruka, c);
 	    textControlsPane.add(poruka);
 	    
 	 	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
 				BorderFactory.createTitledBorder(""),
 				BorderFactory.createEmptyBorder(5,5,5,5)));
 	 	
 	    //Left Pane
 	    JPanel leftPane = new JPanel();
 	    // Wraps the grid panel so it can be stacked above the button row in contentPane.
 	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
 	    leftPane.setLayout(leftBox);
 	    leftPane.add(textControlsPane);
 	 	
 	 	//Botoni
        JPanel p  = new JPanel();
        JButton wpvirman = new JButton( Fun.Convert("[tampa") );
        JButton wcancel = new JButton( Fun.Convert("Izlaz") );
        JButton whelp = new JButton( Fun.Convert("Pomo\u0107") );
    	// Each mnemonic matches a letter of its button's text, so Alt plus that key presses the
    	// button.
    	whelp.setMnemonic(KeyEvent.VK_P);
    	wcancel.setMnemonic(KeyEvent.VK_I);
    	wpvirman.setMnemonic(KeyEvent.VK_T);
        wpvirman.addActionListener(
       		 	new ActionListener(){
       		 		public void actionPerformed(ActionEvent e) {
       		 			
       		 			try {
       	 					

      	  					// Fallback name inside pdfDirectory, used when the temporary file
      	  					// below can't be created.
      	  					sNameOfPdf=pdfDirectory+GetNazivListe()+".pdf";
   	  						File pdffile3=new File(pdfDirectory);
   	  						File pdffile1=new File(GetNazivListe());
   	  						try{
   	  							// createTempFile adds a unique part to the name so that runs don't
   	  							// overwrite each other's PDFs; a prefix shorter than three
   	  							// characters throws IllegalArgumentException, which is caught so
   	  							// the fallback name is kept.
   	  							pdffile1=File.createTempFile(GetNazivListe(),".pdf", pdffile3);
   	  							sNameOfPdf=pdffile1.getCanonicalPath();
   	  						}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); }

       		 				// 595 by 843 points fits three forms 262 points apart, and 595 by 281
       		 				// fits one form per page.
       		 				Rectangle pageSize=(b_3nastr.isSelected())?new Rectangle(595, 843):new Rectangle(595, 281);
       		 				// Zero margins, so every coordinate in stamp_1virman is measured from
       		 				// the page's lower left corner.
       		 				document = new Document(pageSize, 0, 0, 0, 0);
       		 				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       		 				document.addAuthor("Example Software");
       		 				document.addCreator(GetDocCreator());
       		 				document.addSubject(GetDocSubject());
       		 				// The document must be open before Report0 because stamp_1virman
       		 				// writes straight to the writer's content; close below finishes the
       		 				// file before Fun.run opens it.
       		 				document.open();
       		 				
       		 				// The offsets are parsed from the trimmed field text by
       		 				// MyDouble.parseDouble.
       		 				Report0(w_datum.getText(),b_odrezak.isSelected(),b_3nastr.isSelected(),MyDouble.parseDouble(w_uxoff.getText().trim()),MyDouble.parseDouble(w_uyoff.getText().trim()),MyDouble.parseDouble(w_uyskip.getText().trim()));

       		 				document.close();

       		 				String [] ppp={sNameOfPdf};
       		 				// Opens the finished PDF.
       		 				Fun.run(ppp);
       		 				
       		 				// The parent is refreshed only after the PDF is written and the update
       		 				// query has been committed.
       		 				if(parent instanceof Ug15p01)((Ug15p01)parent).pomrefresh();
       		 				if(parent instanceof Ug15p02)((Ug15p02)parent).pomrefresh();

       		 				// Closing the form fires windowClosed, which closes the connection.
       		 				setVisible(false);dispose();
	  	              			
  	              		}catch(Exception er) {
  	  						// Any failure, including "no rows" from Report0, is shown in a dialog
  	  						// and the form stays open for another try.
  	  						Fun.ErrDialog((JFrame)null,er.getLocalizedMessage()); 
  	              		}
       		 			
       		 		}
       		 	}
       	);
         wcancel.addActionListener(
        		new ActionListener(){
        			public void actionPerformed(ActionEvent e) {
        				setVisible(false);dispose();
        			}
        		}        
        );
         
         whelp.addActionListener(
 		        new ActionListener(){
 					public void actionPerformed(ActionEvent event){
 						// The help file is helpDirectory, then "/", then w_prghelp and ".pdf".
 						String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
 						try {
 							Fun.run(ppp);
 						} catch (Exception e) {
 							e.printStackTrace();
 						}
 					}        			
 				}
         );

        p.add(wpvirman);
        p.add(wcancel);
        p.add(whelp);
        
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	 	p.setLayout(leftBox1);

	 	JPanel contentPane = new JPanel();
 	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
 	    contentPane.setLayout(box);
 	    contentPane.add(leftPane);
 	    contentPane.add(p);
 	    setContentPane(contentPane);
 	    

 	     
 	   Fun.center(this); 	 	
 	}
 
	/**
	 * Intentionally empty: each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e){
	}
 	/**
 	 * Needs document and writer to be created and opened first; prints every row of the report
 	 * query and then runs the update query, committing both or rolling both back.
 	 */
 	protected void Report0(String datum,boolean odrezak,boolean nastr3,double d_uxoff,double d_uyoff,double d_uyskip) throws BMException{
		
		try {
			
			// These saves run before auto-commit is switched off below, so they are made outside
			// the report transaction.
			Fun.setUserProp(con,username,STAMPA_ID,ID_XOFF,d_uxoff+"");
			Fun.setUserProp(con,username,STAMPA_ID,ID_YOFF,d_uyoff+"");
			Fun.setUserProp(con,username,STAMPA_ID,ID_YSKIP,d_uyskip+"");
			
			    con.setAutoCommit(false);
 	    	   	String sql=GetReportQuery();
 	    	    // replaceAll reads its first argument as a regex and its second as a replacement,
 	    	    // where $ and backslash are special; each token is swapped for the raw field text,
 	    	    // e.g. w_godina with a value of 2 puts 2 into the SQL.
 	    	    sql=sql.replaceAll("w_poduzece",w_poduzece);
 	    	    sql=sql.replaceAll("w_godina",w_godina);
 	    	    sql=sql.replaceAll("w_trgovina",w_trgovina);
 	     	    // A scrollable result set is needed because the row is read once to test for
 	     	    // emptiness and then rewound with beforeFirst.
 	     	    PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
 	     	    ResultSet rs = stmt.executeQuery();
 	     	    
 	     	    // An empty result ends up in the BMException handler, which rolls back, so the
 	     	    // update query doesn't run.
 	     	    if(!rs.next()) throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza {tampu."));
 	     	    rs.beforeFirst();
				
				// pc counts down the slots left on a page; with three per page, spacing 0 and y
				// offset 0, rows go to y 524, 262 and 0, then a new page starts and pc goes back
				// to 3.
				int nastr = (nastr3)?3:1;
				int pc=nastr;
				while(rs.next()){
				    //ponovi po stranicama
					pc--;
					// With one per page pc is always 0, so every row is drawn at y equal to the y
					// offset and followed by a new page; x is always 9.5 plus the x offset.
					stamp_1virman(9.5f+(float)d_uxoff,pc*(262.f+(float)d_uyskip)+(float)d_uyoff,rs, datum, odrezak);
					if(pc==0){
						pc=nastr;
						document.newPage();	 				
					}
				} 
				rs.close(); 
				stmt.close();
				// Runs only after every row is stamped, so a drawing failure leaves the update
				// uncommitted.
				String sqlup=GetUpdStatQuery();
    	    	sqlup=sqlup.replaceAll("w_poduzece",w_poduzece);
    	    	sqlup=sqlup.replaceAll("w_godina",w_godina);
    	    	sqlup=sqlup.replaceAll("w_trgovina",w_trgovina);
    	    	PreparedStatement stmtupd = con.prepareStatement(sqlup);
    	    	stmtupd.executeUpdate();
    	    	stmtupd.close();	
				
			    // Auto-commit goes back on after the commit so later users of con, such as
			    // Fun.setUserProp, run as before.
			    con.commit();
				con.setAutoCommit(true);

			return;
    	  } catch(BMException e){
    		try{con.rollback();con.setAutoCommit(true);}catch(Exception e1){}	  
    		throw new BMException(e.getMessage());
    	  } catch(Exception e) {
      		try{con.rollback();con.setAutoCommit(true);}catch(Exception e1){}	  
      		e.printStackTrace();
    		throw new BMException(e.getMessage());  
    	  }
    	 
 	}
	/**
	 * Reads every field of the current row, then draws them with (xo, yo) as the form's lower left
	 * corner; when odrezak is true, stub copies are also drawn starting at x + 430.
	 */
	private void stamp_1virman(float xo, float yo,ResultSet rs, String datum,boolean odrezak) throws Exception{
		
 			try {
				
                PdfContentByte cb = writer.getDirectContent(); 
	            // The font is made on each call; the first "times" in the configured path becomes
	            // "cour", and the font uses CP1250 encoding with embedding turned on.
	            BaseFont wtimes = BaseFont.createFont(fontpath.replaceFirst("times","cour"),BaseFont.CP1250,true);
                
                // Comparing these two values decides whether the Polje9 line comes from pozivbr2
                // or from ziropart.
                int sifpart=Fun.myGetInt(rs,"sifpart");
                int vlapart=Fun.myGetInt(rs,"vlapart");

                // The amount is formatted with width 20, then "=" is prepended and the result is
                // formatted again with width 22.
                String Polje1		= RFormat.RFormat( "="+RFormat.RFormat(Fun.myGetDouble(rs,"iznos"),1,20),0,22); 
                String Polje2_1	= RFormat.RFormat(Fun.myGetString(rs,"naziv1"),1,25); 
                String Polje2_2	= RFormat.RFormat(Fun.myGetString(rs,"naziv2"),1,25); 
                String Polje2_3   = RFormat.RFormat(Fun.myGetString(rs,"nazsjed"),1,25); 
	 	 	    String Polje3     = RFormat.RFormat(Fun.myGetInt(rs,"sifzad"),0,2); 
	 	 	    // A code that formats as "00" is blanked so that nothing is printed in its box.
	 	 	    if(Polje3.compareTo("00")==0)Polje3="";
	 	 	    String Polje4     = RFormat.RFormat(Fun.myGetString(rs,"zirovl"),1,25); 
	 	 	    String Polje5     = RFormat.RFormat(Fun.myGetString(rs,"zad1"),1,30); 
	 	 	    String Polje6_1   = RFormat.RFormat(Fun.myGetString(rs,"ukorist1"),1,25); 
	 	 	    String Polje6_2   = RFormat.RFormat(Fun.myGetString(rs,"ukorist2"),1,25);
	 	 	    String Polje6_3   = "";
	 	 	    String Polje7     = RFormat.RFormat(Fun.myGetInt(rs,"pozivbr1"),0,2); 
	 	 	    if(Polje7.compareTo("00")==0)Polje7="";
	 	 	    // When ziro is blank after trimming, the zirorac column is used.
	 	 	    String ziro=Fun.myGetString(rs,"ziro").trim();
	 	 	    if(ziro.compareTo("")==0)ziro=Fun.myGetString(rs,"zirorac");
	 	 	    String Polje8     = RFormat.RFormat(ziro,1,25); 
	 	 	    String Polje9;
	 	 	    if(sifpart==vlapart)Polje9     = RFormat.RFormat(Fun.myGetString(rs,"pozivbr2"),1,30); 
			    else Polje9 = RFormat.RFormat(Fun.myGetString(rs,"ziropart"),1,30); 
	 	 	    String Polje10    = RFormat.RFormat(Fun.myGetInt(rs,"invsif"),0,2); 
	 	 	    // Purpose text is svrdoz2 and svrdoz1, trimmed and joined with one space, in a
	 	 	    // width of 40.
	 	 	    String Polje11    = RFormat.RFormat(Fun.myGetString(rs,"svrdoz2").trim()+" "+ Fun.myGetString(rs,"svrdoz1").trim(),1,40);
	 	 	    String Polje12    = RFormat.RFormat(datum,0,10);
	 	 	    // The place field is always formatted from an empty string.
	 	 	    String Polje13    = RFormat.RFormat("",0,10);

// 				--- S T A M P A (x,y koordinate u pdf-u donji lijevi kut -> 0,0)	 	 		
		 	    
                
                cb.beginText();
                    
                    // Puts a fixed "x" mark above the amount field.
                    cb.setFontAndSize(wtimes, 10);
                    cb.setTextMatrix(xo+227, yo+283);
                    cb.showText("x");
	 	 		cb.setFontAndSize(wtimes, 12);
                cb.setTextMatrix(xo+230, yo+260);
                cb.showText(Polje1);
	 	 		
                // The stub repeats the amount in size 10 on the same line as the main amount.
                if(odrezak){
                	cb.setFontAndSize(wtimes, 10);
                    cb.setTextMatrix(xo+430, yo+260);
                    cb.showText(Polje1);
                }
                
                cb.setFontAndSize(wtimes, 8);
                //platitelj
                cb.setTextMatrix(xo+20, yo+235);
                cb.showText(Polje2_1);
                cb.setTextMatrix(xo+20, yo+223);
                cb.showText(Polje2_2);
                cb.setTextMatrix(xo+20, yo+211);
                cb.showText(Polje2_3);
	 	 		
                cb.setFontAndSize(wtimes, 12);
                //SifZad
                cb.setTextMatrix(xo+150, yo+235);
                cb.showText(Polje3);
	 	 		
	 	 		
                cb.setFontAndSize(wtimes, 12);
                //ZiroVLs
                cb.setTextMatrix(xo+200, yo+235);
                cb.showText(Polje4);
	 	 		
                if(odrezak){
                	cb.setFontAndSize(wtimes, 8);
                    cb.setTextMatrix(xo+430, yo+235);
                    cb.showText(Polje2_1);
                }
                
                cb.setFontAndSize(wtimes, 12);
                //Zad1
                cb.setTextMatrix(xo+150, yo+210);
                cb.showText(Polje5);

                if(odrezak){
                	cb.setFontAndSize(wtimes, 10);
                    cb.setTextMatrix(xo+430, yo+210);
                    // The stub joins the code and zad1, adding a separating space only when the
                    // code isn't blank.
                    cb.showText(((Polje3.trim().compareTo("")==0)?"":Polje3.trim()+" ")+Polje5.trim());
                }
                
                cb.setFontAndSize(wtimes, 12);
                //Pozivbr
                cb.setTextMatrix(xo+150, yo+190);
                cb.showText(Polje7);

                cb.setFontAndSize(wtimes, 12);
                //Ziro		
                cb.setTextMatrix(xo+200, yo+190);
                cb.showText(Polje8);
	 	 		
                cb.setFontAndSize(wtimes, 12);
                //pozivbr2
                cb.setTextMatrix(xo+150, yo+165);
                cb.showText(Polje9);

                if(odrezak){
                	cb.setFontAndSize(wtimes, 10);
                    cb.setTextMatrix(xo+430, yo+190);
                    cb.showText(Polje8);
                }

                if(odrezak){
                	cb.setFontAndSize(wtimes, 8);
                    cb.setTextMatrix(xo+430, yo+165);
                    // Same joining rule for Polje7 and Polje9 in the stub.
                    cb.showText(((Polje7.trim().compareTo("")==0)?"":Polje7.trim()+" ")+Polje9.trim());
                }
                
                cb.setFontAndSize(wtimes, 12);
                //InvSif
                cb.setTextMatrix(xo+80, yo+140);
                cb.showText(Polje10);
	 	 		
                cb.setFontAndSize(wtimes, 12);
                //SvrDoz
                cb.setTextMatrix(xo+110, yo+140);
                cb.showText(Polje11);
	 	 		
                //datvaljut
                cb.setTextMatrix(xo+20, yo+115);
                cb.showText(Polje12);
	 	 		
                //mjestovaljut
                cb.setTextMatrix(xo+20, yo+90);
                cb.showText(Polje13);
                
                //u korist
                cb.setFontAndSize(wtimes, 8);
                cb.setTextMatrix(xo+20, yo+188);
                cb.showText(Polje6_1);
                
                cb.setTextMatrix(xo+20, yo+179);
                cb.showText(Polje6_2);
                
                cb.setTextMatrix(xo+20, yo+170);
                // Polje6_3 is always empty, so this third line draws nothing.
                cb.showText(Polje6_3);

                
                
                
                // The stub's lines for Polje6_1 and Polje6_2 sit much lower, at y + 56 and y + 48.
                if(odrezak){
                    cb.setFontAndSize(wtimes, 8);
                    cb.setTextMatrix(xo+430, yo+56);
                    cb.showText(Polje6_1);
                    
                    cb.setFontAndSize(wtimes, 8);
                    cb.setTextMatrix(xo+430, yo+48);
                    cb.showText(Polje6_2);
                }                
                
                // Must pair with beginText above, or the page content is left with an open text
                // block.
                cb.endText();
                
			} catch(Exception sqle){
			  // Any failure, including a missing column, is printed and rethrown as a plain
			  // Exception with the same message, which Report0 wraps in a BMException after
			  // rolling back.
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  throw new Exception(sqle.getMessage());
			}
	 	 		
	 	} //stamp_1virman	
	
}
