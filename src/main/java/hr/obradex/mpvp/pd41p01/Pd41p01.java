/*
 * Shows a frame listing rows of table tpdvsta_eu for one company and opens other forms to add,
 * edit or print a selected row. The constructor reads seven framework arguments and settings from
 * IniXml, and opens one JDBC connection kept in con. It then loads the rows with getFileStats and
 * builds the table, buttons and an XmFormLayout form. getFileStats and pomrefresh share con,
 * vnames and the wbrojac count. pomrefresh reloads the rows into _model and must set column widths
 * and renderers again. The connection is closed when the window closes.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd41p01 extends MyJFrame{

    // Vars with default values
	public String w_prghelp="Pd41p01";
	/**
	 * Configuration values filled in the constructor from IniXml; any key missing there holds
	 * "N/A".
	 */
	public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
	public String dbUrl="";
    public String dbUser="";
	public String dbPassword="";   
    /**
     * Single connection opened in the constructor and used by every query; it stays null if
     * opening fails, and the window-closing listener closes it.
     */
    public Connection con;
	/**
	 * Row count from the count query of the latest getFileStats call; it caps how many rows are
	 * read from the main query.
	 */
	public int wbrojac=0;
	
	//Message form
	protected JLabel poruka;
	
	//Date format
    public static String dateFormat = "dd/MM/yyyy";
    
	//Parameters from framework	
    public String w_poduzece="0";
    /**
     * Overwritten in the constructor from args[0] to args[6], in declaration order from w_poduzece
     * to w_operater.
     */
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="";
    
 // Vars and objects for current form   
    Pd41p01 f1;
    public JTable jt ;
    /**
     * jt starts with the model built from the first load; _model becomes its model only on the
     * first pomrefresh.
     */
    public DefaultTableModel _model = new DefaultTableModel();
    /**
     * Column headers, kept so pomrefresh can pass the same names to setDataVector.
     */
    public Vector vnames;

	/** Konstruktor */
	public Pd41p01(String[] args) {
		// Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException out of the
		// constructor, which main catches and prints.
		super.setTitle("EU - Stavke PDV obrazca");
		
		//Important -> class frame
		f1=this;
		setSize(650,650);
		Fun.center(this);
		
		//Framework parms
		w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
         
        // Read configuration
    	try{
    		// A failure here is only printed; the lookups below then fall back to "N/A", or to the
    		// default pattern for dateFormat.
    		IniXml.IniXml();
    	}catch(Exception ep){ep.printStackTrace();}
          
    	helpDirectory    =IniXml.opcije.get("helpDirectory"   ,"N/A");	
    	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     =IniXml.opcije.get("pdfDirectory"    ,"N/A");
        acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");
    	dbDriver         =IniXml.opcije.get("dbDriver"        ,"N/A");
    	dbUrl            =IniXml.opcije.get("dbUrl"           ,"N/A");
    	dbUser           =IniXml.opcije.get("dbUser"          ,"N/A");
    	dbPassword       =IniXml.opcije.get("dbPassword"      ,"N/A");
    	dateFormat       =IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");
         
    	// Open connection to specific BD engine
      	try {
      		String databaseDriverName="";
      		databaseDriverName=dbDriver;
        	// The driver class named in the configuration is loaded so DriverManager can find it;
        	// on any failure the message is shown in a dialog and con stays null.
        	Class.forName (databaseDriverName).newInstance ();
        	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    	} catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	Fun.ErrDialog(this, sqle.getMessage());
    	}
      	
    	// Close connection on close of window
  		this.addWindowListener(new WindowAdapter() {
      	  public void windowClosing(WindowEvent e){
      	  	// Errors while closing are ignored, so a connection that never opened does not stop
      	  	// the window from closing.
      	  	try{con.close();}catch(Exception e1){};
      	 }
  		});
    
 	// Read data from database
   	Vector stats = getFileStats(args[0]);
    vnames = new Vector();
    vnames.add(Fun.Convert("Red.br."));
    vnames.add(Fun.Convert("Od datuma"));
    vnames.add(Fun.Convert("Do datuma"));
    
    // Create JTable for data, column names and size
    jt = new JTable(stats,vnames);
	// With auto-resize off, the preferred widths set below are kept and the scroll pane scrolls
	// sideways when the columns are wider than the view.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,"Center");
	getContentPane().setBounds(75,90,800,800);
	Font pomfont = new Font("Dialog",Font.BOLD,15);
   
	// Format JTABLE - header column name
   	jt.getTableHeader().setFont(pomfont);
   	jt.getColumnModel().getColumn(0).setPreferredWidth(150);
   	jt.getColumnModel().getColumn(1).setPreferredWidth(172);
   	jt.getColumnModel().getColumn(2).setPreferredWidth(172);
         	
   	//Format JTABLE width columns alligment
   	TableColumn namecol = jt.getColumnModel().getColumn(0);
   	// One right-aligned renderer is shared by all three columns, so the row number and both date
   	// strings line up on the right.
   	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
   	renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
   	namecol.setCellRenderer(renderer);
   	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   	namecol0.setCellRenderer(renderer);
   	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   	namecol1.setCellRenderer(renderer);
   	TableColumn namecol3 = jt.getColumnModel().getColumn(2);
   	namecol3.setCellRenderer(renderer);
        
   	// Create buttons
   	JButton JB_dodavanje = new dodaj_button();
	JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
	JB_dodavanje.setBorderPainted(false);
	JB_dodavanje.setMnemonic((int)'D');
        
	JButton JB_ispravak = new ispravak_button();
    JB_ispravak.setToolTipText("Ispravak selektirane stavke");
    JB_ispravak.setBorderPainted(false);
    JB_ispravak.setMnemonic((int)'I');

    JButton JB_brisi = new JButton("     Brisanje     ");
    JB_brisi.setMnemonic((int)'B');

    JButton JB_stampa = new stampa_button();
    JB_stampa.setMnemonic((int)'P');
	JB_stampa.setBorderPainted(false);
	JB_stampa.setToolTipText("Štampa ");
	      
	JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
	JB_trazi.setMnemonic((int)'T');
        
	JButton JB_refres = new ispravak1_button();
    JB_refres.setBorderPainted(false);
	JB_refres.setMnemonic((int)'I');
    JB_refres.setToolTipText("Osvježi");        
        
    JButton JB_help = new help_button();
    JB_help.setBorderPainted(false);
    JB_help.setMnemonic((int)'H');
	        
    //===================================
    // Add listeners to buttons
    //===================================
    
    // Add - new pdv stavka
	JB_dodavanje.addActionListener( 
	new ActionListener() { 
    public void actionPerformed( ActionEvent evt ) {

 	// Twelve slots; slot 6 ends up holding the operator. Slots 7 and 8 stay empty, unlike in the
 	// edit and print handlers, which fill them from the selected row.
 	String par[]= {"","","","","","","","","","","",""};
 	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
	par[4]=w_godina;
	par[5]=w_status;
	par[6]="Pd21p01_1";
 	   	
	try{
		par[6]=w_operater;	
		par[7]="";
		par[8]="";
		
  		// f1 passes this frame to the called form; the message line is cleared afterwards.
  		Pd41p01_2.main(par,f1);
  		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}catch(Exception ep){ep.printStackTrace();}
    	
    }
  });

	// Edit
	JB_ispravak.addActionListener( 
	new ActionListener() { 
	public void actionPerformed( ActionEvent evt ) { 
	    	
	// getSelectedRow returns -1 when nothing is selected, and the check below turns that into a
	// prompt in the message line.
	int yk = jt.getSelectedRow();
 	String par[]= {"","","","","","","","","","","","","","","",""};
 	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
	par[4]=w_godina;
	par[5]=w_status;
	par[6]="Pd21p01_1";
	
	try{	        	
		if(yk > -1){
		par[6]=w_operater;	
		// The dates passed on are the dd.mm.yyyy strings shown in the table, not raw database
		// values; slot 11 gets the row number from column 0.
		par[7]=(jt.getValueAt(yk, 1)).toString(); //od datuma
		par[8]=(jt.getValueAt(yk, 2)).toString(); // do datuma
		par[9]=" ";
		par[10]=" ";
		par[11]=(jt.getValueAt(yk, 0)).toString(); // red broj
	        // Same slot layout as the print handler, but this form also gets this frame through
	        // f1.
	        Pd41p01_1.main(par,f1);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		}
		else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
		}		
	}catch(Exception ep){ep.printStackTrace();}
  }
  });
         
         // Delete
         JB_brisi.addActionListener( 
	     new ActionListener() { 
         public void actionPerformed( ActionEvent evt ) { 
         }
         });
   
         // Print
         JB_stampa.addActionListener( 
	     new ActionListener() { 
         public void actionPerformed( ActionEvent evt ) { 
    	        	
         // Same slot layout as the edit handler; the print form is given no reference to this
         // frame.
         int yk = jt.getSelectedRow();
         String par[]= {"","","","","","","","","","","","","","","",""};
         par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]="Pd21p01";
     	
     	try{	        	
     		if(yk > -1){
     			par[6]=w_operater;	
     			par[7]=(jt.getValueAt(yk, 1)).toString(); //od datuma
     			par[8]=(jt.getValueAt(yk, 2)).toString(); // do datuma
     			par[9]=" ";
     			par[10]=" ";
     			par[11]=(jt.getValueAt(yk, 0)).toString(); // red broj
     			Pd41p03_23.main(par);
     			poruka.setForeground(Color.red);
     			poruka.setText(Fun.Convert(" "));
     		}
     		else {
     			poruka.setForeground(Color.red);
     			poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za štampu"));
     		}		
     	}catch(Exception ep){ep.printStackTrace();}
     
         }
         });
         
         // Refresh table data on screen
    	 JB_refres.addActionListener( 
	     new ActionListener() { 
         public void actionPerformed( ActionEvent evt ) { 
    		pomrefresh();
         }
         });
         
      // Help button - open help .pdf file
      JB_help.addActionListener( 
	  new ActionListener() { 
      public void actionPerformed( ActionEvent evt ) { 
    		
    	// The help path is helpDirectory, a slash, w_prghelp and ".pdf"; if the configuration has
    	// no helpDirectory the result is "N/A/Pd41p01.pdf".
    	String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
    	try{
    		Fun.run(ppp);
    	}catch(Exception e){
    		e.printStackTrace();
    	};        		
        	
      }});
   
      // Message form for messages to the user
      poruka = new JLabel("            ");
      poruka.setHorizontalAlignment(JLabel.CENTER); 
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // Main area
      JLabel l_okvir1=new JLabel(" ");
      l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
      l_okvir1.setBackground(Color.GREEN.darker());
      
      JPanel textControlsPane = new JPanel();
      @SuppressWarnings("unused")
	  int w_x_koord =200;
      @SuppressWarnings("unused")
	  int w_x_koord1 =300;

      // Each name on the left must match a name given to textControlsPane.add below. The buttons
      // stack down the left edge from JB_dodavanje to JB_help. The table fills the space right of
      // JB_help and above the message panel, and l_okvir1 frames por one pixel larger on every
      // side.
      String [] constraints = { 
                "jsp.top=form.top+10",
                "jsp.left=JB_help.right+10",
                "jsp.right=por.right",
                "jsp.bottom=por.top-10",
                "por.bottom=form.bottom-10",
                "por.hcenter=form.hcenter",
                "JB_dodavanje.top=form.top+10",
                "JB_dodavanje.left=por.left",
                "JB_ispravak.top=JB_dodavanje.bottom+10",
                "JB_ispravak.left=por.left",
                "JB_stampa.top=JB_ispravak.bottom+10",
                "JB_stampa.left=por.left",
                "JB_refres.top=JB_stampa.bottom+10",
                "JB_refres.left=por.left",
                "JB_help.top=JB_refres.bottom+10",
                "JB_help.left=por.left",
                "l_okvir1.top=por.top-1",
                "l_okvir1.left=por.left-1",
                "l_okvir1.right=por.right+1",
                "l_okvir1.bottom=por.bottom+1"
     		  };
    	
    	XmFormLayout mfm = new XmFormLayout(constraints);
    	mfm.setDebug(false);
   	  
    	textControlsPane.setLayout(mfm);
    	textControlsPane.setPreferredSize(new Dimension(800,570));
   	  
    	// A Swing component has only one parent, so adding jsp here takes it out of the earlier
    	// content pane, which setContentPane then replaces.
    	textControlsPane.add("jsp",jsp);
	    textControlsPane.add("por",por);
	    textControlsPane.add("JB_dodavanje",JB_dodavanje);
	    textControlsPane.add("JB_ispravak",JB_ispravak);
	    textControlsPane.add("JB_stampa",JB_stampa);
	    textControlsPane.add("JB_refres",JB_refres);
	    textControlsPane.add("JB_help",JB_help);
	    
	    textControlsPane.add("l_okvir1",l_okvir1);
        
	    setContentPane(textControlsPane);
	        
    	this.addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e){
    		};});
    
     } // frame constructor

   /** Method to read data from database to create vector object */
  	public Vector getFileStats(String w_poduzece) {
 		 
  		// The fixed date filter is joined into the SQL as a quoted literal from
  		// Date.valueOf(...).toString(); the company value is bound as a parameter in both queries.
  		try {
  			String where =" and datumdo > \'" + Date.valueOf("2013-06-30")+ "\' ";
  			String sql="select * from tpdvsta_eu   where poduzece = ?" +  where + " order by poduzece,redbr desc,datumod,datumdo ";
     		Fun.MyDebug(sql);
  			// Uses the same filter as the main query, so wbrojac counts the rows that query
  			// returns.
  			String sql_count=" select count(*) from tpdvsta_eu  where poduzece =         ?" + where;

      		PreparedStatement stmt_read = con.prepareStatement(sql);
      		stmt_read.setString(1, w_poduzece);
      		ResultSet rs = stmt_read.executeQuery();
        	PreparedStatement stmt_count = con.prepareStatement(sql_count);
        	stmt_count.setString(1, w_poduzece);
         	ResultSet rs1 = stmt_count.executeQuery();
        	rs1.next();
        	wbrojac = rs1.getInt(1);  
        	rs1.close();      
        	stmt_count.close();
        	
        	Vector results = new Vector();
        	Vector red = null;
        	int i=0;
        	
			// Bounded by wbrojac and also stops early when the result set runs out, so rows
			// removed between the two queries are not read past the end.
			for(i=0; i< wbrojac;i++){
				if(!rs.next()) break;
				red = new Vector();
				red.add(rs.getString("redbr"));
				try{
				// The text is taken apart by position: from index 8 on for the day, 5 to 6 for the
				// month and 0 to 3 for the year, so "yyyy-mm-dd" becomes "dd.mm.yyyy".
				String ddd=rs.getString("datumod");
				String dday=ddd.substring(8);
				String dmonth=ddd.substring(5,7);
				String dyear=ddd.substring(0,4);
				
				String novi_datum=dday+"."+dmonth+"."+dyear;
				red.add(novi_datum);
				
				ddd=rs.getString("datumdo");
				dday=ddd.substring(8);
				dmonth=ddd.substring(5,7);
				dyear=ddd.substring(0,4);
				
				novi_datum=dday+"."+dmonth+"."+dyear;
				red.add(novi_datum);
				
				}catch(Exception sqlf){
					red.add("  .  .    ");
					red.add("  .  .    ");
				}
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
      		}catch (Exception sqle) {
      			sqle.printStackTrace();
      			System.out.println(sqle.getMessage());
      			Fun.ErrDialog(this, sqle.getMessage());
  	        return null;
  		}
  	}
   
   /** Method to refresh table data */
	public void pomrefresh(){
  		// setDataVector replaces the rows and keeps the same headers. setModel then rebuilds the
  		// column model, which drops the widths and the renderer, so both are set again below.
  		Vector pom = getFileStats(w_poduzece);
  		_model.setDataVector(pom,vnames);
       	jt.setModel(_model);
       	jt.getColumnModel().getColumn(0).setPreferredWidth(150);
        jt.getColumnModel().getColumn(1).setPreferredWidth(172);
        jt.getColumnModel().getColumn(2).setPreferredWidth(172);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        namecol.setCellRenderer(renderer);

        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer);

        TableColumn namecol3 = jt.getColumnModel().getColumn(2);
        namecol3.setCellRenderer(renderer);

       	// Clears any prompt left in the message line by the edit or print handlers.
       	poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
    
   	}
  
   /** Main method  - main method of the application  */
      public static void main(String[] args) {
      	// Errors from the constructor, such as too few arguments, are caught and printed here, and
      	// the frame is then never shown.
      	try {
      		Pd41p01 tf = new Pd41p01(args);
      		tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
      	
	  }
}
