/*
 * Builds a Swing window that collects the inputs for an automatic volume-based invoicing run and
 * passes them, with a list of article codes, to Fu07p16.main. The constructor reads settings
 * through IniXml, opens a JDBC connection, and lays out two date fields, a description area, three
 * radio buttons and a ten-row article table with XmFormLayout. A code typed into the table's
 * second column is checked by CE_sifart through ctrl_art against TFARTIKLI. An accepted code fills
 * the name and price cells and is stored in vsifart at the row held in red. The OK handler first
 * commits any pending edit, then checks the input with ctrl_unos (connection, then ctrl_oj, then
 * description length), asks for confirmation and builds a fifteen-element parameter array. The
 * editor, the queries and the handlers share red, pom_cijena, werrmsg and poruka.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu07p15 extends MyJFrame implements ActionListener{  

   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public String w_prghelp = "Fu07p15";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = ""; 
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
    	
	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" when a key is absent; if loading
	 * the driver or connecting fails, con stays null and ctrl_unos reports it.
	 */
	public String dbDriver          = "";					
	public String dbUrl             = "";				
	public String dbUser            = "";
	public String dbPassword        = "";
    /**
     * Pattern used to format and parse w_od and w_dvo, so their text in par[8] and par[10] follows
     * it; defaults to dd/MM/yyyy.
     */
    public String dateFormat        = "";
    
    //parametri koji se primaju
    public Connection con;
    public JFrame     frame;
    /**
     * The p_ strings are copied from args[0] to args[6]; p_poduzece is also concatenated into the
     * SQL of ctrl_art and ctrl_oj.
     */
    public String     p_poduzece    = "0";
    public String     p_nivo        = "0";
    public String     p_skladiste   = "0";        
    public String     p_trgovina    = "0";        
    public String     p_godina      = "0";
    public String     p_status      = "0";      
    public String     p_operater    = "";       
    /**
     * Parsed from args[7]; a non-numeric value throws NumberFormatException out of the
     * constructor, which main catches and prints.
     */
    public int        p_tip_autom_obrade = 0; 
   	public String w_filter = ""; 
 
    /**
     * Assigned in main after construction.
     */
    WindowEvent windowClosingEvent;
    /**
     * Status line: green for normal text, red for errors, cleared to a blank whenever OK is
     * pressed.
     */
    protected JLabel poruka;
    /**
     * Last message set by the cell editor; the OK confirmation dialog shows it, so after an
     * accepted code it holds a single space.
     */
    public String    werrmsg = " ";

    public JFormattedTextField w_sifpart;
    public Tpartner_Combo      Csifpart; 
    
    JFormattedTextField w_tipcije;
    JFormattedTextField w_od;    
    JFormattedTextField w_dvo;
    JTextArea w_opis;
    JTextArea w_opis2;
    JCheckBox c_minrac;
    
	/**
	 * All three sit in one ButtonGroup, so only one can be selected; the OK handler maps them to
	 * par[11] as "0", "1" and "3".
	 */
	JRadioButton button1;
	JRadioButton button2;
	JRadioButton button3;
		  
    /**
     * Bound to w_tipcije with argument 15; both are disabled in the constructor, so the user
     * cannot change the price type here.
     */
    Ttipcije_Combo Ctipcije;
    
    JTable jt; 
    Object vtablenames[];
    Vector vfield;
    /**
     * Backing array of the table; the overridden JTable.setValueAt writes straight into it.
     */
    Object vrow[][];
    /**
     * One slot per table row, holding the accepted article code of that row or 0; passed to
     * Fu07p16.main.
     */
    int[] vsifart = new int[10];
    /**
     * Set as a side effect of isCellEditable; CE_sifart uses red as the row being edited, relying
     * on JTable checking editability before it starts an edit.
     */
    int red=0;
    int stupac=0;
    TableColumn redbr;
    TableColumn sifart;
    TableColumn nazart;
    TableColumn cijena;
    String pom_nazart = "";
    /**
     * Price from the last ctrl_art hit; stopCellEditing reads it only after ctrl_art found the
     * article.
     */
    double pom_cijena = 0.;
    /**
     * Empty model used only as the source of the TableModelEvent that makes the table repaint.
     */
    DefaultTableModel _model = new DefaultTableModel();
    /**
     * List of up to five "sifpart/brojobj, " pairs built by ctrl_oj for the error message.
     */
    String objekti="";
        
    /**
     * Needs at least eight arguments; a shorter array throws ArrayIndexOutOfBoundsException before
     * any window is built.
     */
    public Fu07p15(String[] args) { 
    	super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu (prema prikupljenim spremnicima)"));

		// The window listener below disposes through this reference.
		frame = this; // set parent frame for dialogs
		//parametri koji se primaju
	    p_poduzece    = args[0];      
        p_nivo        = args[1];      
	    p_skladiste   = args[2];      
	    p_trgovina    = args[3];      
	    p_godina      = args[4];	       
        p_status      = args[5];      
	    p_operater    = args[6];
	    //tip automatske obrade
	    p_tip_autom_obrade= Integer.parseInt(args[7]);
	    
  	    try {        
		   // A failure here is only printed; the lookups below still run against IniXml.opcije.
		   IniXml.IniXml();                   
     	} catch (Exception ep) {
    	    ep.printStackTrace();      	
        }
 		helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");       		

 		databaseDirectory   =  IniXml.opcije.get("databaseDirectory", "N/A");       		
 		pdfDirectory    =  IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath     =  IniXml.opcije.get("acrobatpath", "N/A");       		
        dbDriver        =  IniXml.opcije.get("dbDriver", "N/A");     		
		dbUrl           =  IniXml.opcije.get("dbUrl", "N/A");        		
 		dbUser          =  IniXml.opcije.get("dbUser", "N/A");        		
 		dbPassword      =  IniXml.opcije.get("dbPassword", "N/A");
 		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 		
        try {		
	        String databaseDriverName = dbDriver; 
	        // Loading the driver class registers it with DriverManager before getConnection is
	        // called.
	        Class.forName(databaseDriverName).newInstance();
		    String databaseURL = dbUrl; 
	        con = DriverManager.getConnection(databaseURL, dbUser, dbPassword);
	    }
	    catch( Exception sqle ) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
        // Closing only disposes this frame; the connection is not closed here.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
				frame.dispose();
            }
        });
        setSize(700,500);
        Fun.center(this);

    try{
    	
       // The mask "***" accepts exactly three characters of any kind.
       MaskFormatter f_tipcije = new MaskFormatter("***");
	   w_tipcije      =  new JFormattedTextField(f_tipcije);
	   w_od           =  new JFormattedTextField(new SimpleDateFormat(dateFormat));                      
	   w_dvo          =  new JFormattedTextField(new SimpleDateFormat(dateFormat));                        
	   c_minrac       =  new JCheckBox();
	   c_minrac.setSelected(false); 
	   
	   c_minrac       =  new JCheckBox();
	   c_minrac.setSelected(false); 

	   w_opis = new JTextArea("", 4, 40);
       w_opis.setLineWrap(true);
       w_opis.setWrapStyleWord(true);
       JScrollPane f_1_pane = new JScrollPane(w_opis); 

       // Both dates start at today's date.
       w_od.setValue(new Date());
       w_dvo.setValue(new Date());
       w_tipcije.setValue(new String(""));

       Ctipcije = new Ttipcije_Combo(w_tipcije, 15); //(JFormattedTextField sifra, int tip_cijene)	      
	   JLabel l_od        = new JLabel("Na dan");
	   JLabel l_dvo       = new JLabel("Datum dospije\u0107a");
	   JLabel l_tipcije   = new JLabel("Obrada prema prikupljenim spremnicima ");	   
       JLabel l_opis      = new JLabel("Opis");
       JLabel l_minrac    = new JLabel("Minimalni ra\u010dun");

       l_od.setLabelFor(w_od);
       l_dvo.setLabelFor(w_dvo);
       l_tipcije.setLabelFor(w_tipcije);
       l_opis.setLabelFor(w_opis);
       l_minrac.setLabelFor(c_minrac);

       w_od.setToolTipText("Datum za automatske obrade");
       w_dvo.setToolTipText("Rok pla\u0107anja");
       w_tipcije.setToolTipText("Tip cijene");
       w_opis.setToolTipText("Opis");
       c_minrac.setToolTipText("Prera\u010dunati minimalne ra\u010dune");

	   w_od.setColumns(6);
	   w_dvo.setColumns(6);
       w_tipcije.setColumns(3);
       
       w_tipcije.setEnabled(false);
       Ctipcije.setEnabled(false);
       
       /** Set up radio buttons */
       button1 = new JRadioButton("0 kn", true);
       button2 = new JRadioButton("40 kn", false);
       button3 = new JRadioButton("120 kn", false);
         
       ButtonGroup group = new ButtonGroup();
       group.add(button1);
       group.add(button2);
       group.add(button3);

       /** Initialize the object[] with ref. to column names  */
       vtablenames = new Object[4];
       vtablenames[0] = (Object)new String("Red. br.");
       vtablenames[1] = (Object)new String("\u0160ifra");
       vtablenames[2] = (Object)new String("Naziv robe - usluge");
       vtablenames[3] = (Object)new String("Cijena");

       /** Initialize the Object[][] with refs to row data */
       vrow = new Object[10][4];
       // Each of the ten rows starts with its sequence number 1 to 10, code 0, an empty name and
       // price 0.0; vsifart is cleared alongside.
       for(int i=0; i<10; i++)
       {
          vrow[i][0] = (Object)new Integer(i+1);
          vrow[i][1] = (Object)new Integer(0);
          vrow[i][2] = (Object)new String("");
          vrow[i][3] = (Object)new Double(0.);
          vsifart[i] = 0;
       }
       
       jt =  new JTable(vrow, vtablenames)
       {
         // Only column 1 (the code) can be edited; columns 0, 2 and 3 are filled by code.
         public boolean isCellEditable(int row, int col)
         {
            red = row;
            stupac = col;
            if(col == 0)
               return false;
            if(col == 2)
               return false;
            if(col == 3)
               return false;
            
            return true;
         }       
         // Writes into vrow without firing model events, which is why stopCellEditing calls
         // tableChanged after setting name and price. When an edit ends, JTable stores the
         // editor's String here, so column 1 can hold a String instead of the initial Integer.
         public void setValueAt(Object value, int row, int col)
         {
         	vrow[row][col]=value;
         }
       };
       
	   	// Binds Enter in all three input maps to moving to the next cell, so Enter commits the
	   	// code and advances instead of moving down a row.
	   	jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),
        "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
        "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),
		"selectNextColumnCell");
		       
       // Must run before the next line, because it is what assigns the sifart column.
       set_table_property();

       sifart.setCellEditor(new CE_sifart());

       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);
       JScrollPane jsp = new JScrollPane(jt);
       
       poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.green.darker());
              
	   JPanel textControlsPane = new JPanel();
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder(5,5,5,5)));
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       JButton wok   = new JButton("OK");
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       wok.setMnemonic(KeyEvent.VK_O);
       whelp.setMnemonic(KeyEvent.VK_H);
       whelp.setMnemonic(KeyEvent.VK_P);
       wok.setMnemonic(KeyEvent.VK_O);
       
       wok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
				poruka.setText(" ");
				// A pending code edit is committed first; if CE_sifart rejects it (empty, zero or
				// unknown code), OK does nothing more.
				if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
				if (ctrl_unos()){
					// The dialog shows werrmsg above the prompt; declining copies werrmsg into the
					// status line and stops.
					if(!Fun.DaNeDialog(null, werrmsg +"\n" + "Potvrda za nastavak")){
						poruka.setText(werrmsg);
						return;
			        }
					String[] par;
		  			par  = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				    //par[0] poduzece 
				    //par[1] nivo 
				    //par[2] sklad
				    //par[3] trg     
				    //par[4] god  
				    //par[5] status
				    //par[6] prg
				    //Polja s unos iz ekrana
				    //par[7] tipcije            
				    //par[8] datum_tretmana
				    //par[9] datum_do_voln    
				    //par[10] datum_dospijeća 
				    //par[11] min_rac       
				    //par[12] zbrojiti iste artikle na računu  
				    //par[13] limitirati količinu na broj utrošenih u prethodnom periodu obrade utroška po vol. za tekući obr. 
				    //par[14] tip       
					par[0] = p_poduzece;
					par[1] = p_nivo; 
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status; 					
					// par[6] is a fixed program name, not taken from the input fields.
					par[6] = "Fu07p01_1";
					par[7] = w_tipcije.getText().trim(); //tipcije
					par[8] = w_od.getText();             //od
					// No end date is entered in this window, so par[9] is a single space.
					par[9] = " ";                        //do
					par[10] = w_dvo.getText();           //dvo
					// button1 starts selected and the group keeps one button selected, so one of
					// these branches sets par[11].
					if(button1.isSelected()) par[11] = "0"; //minrac
					else if(button2.isSelected()) par[11] = "1"; 
					else if(button3.isSelected()) par[11] = "3"; 					 
					par[12] = "0";                       //iste rob
					par[13] = "0";                       //količina          
					// par[12] and par[13] are fixed at "0" and par[14] at "2", the volume variant
					// as the parameter comments describe.
					par[14] = "2";                       //za volumen

			  		try {
		   				Fu07p16.main(par, w_opis, w_opis2, vsifart); 
	    				// Reached only if Fu07p16.main returns without throwing; an exception is
	    				// just printed and the status line is left as it was.
	    				poruka.setForeground(Color.red);
	     			    poruka.setText(Fun.Convert("          "));
		     		} catch (Exception ex) {
		    			ex.printStackTrace();
		        	}
				}
            }
			
		});       
       whelp.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent event){
              String[] ppp = new String[1];
              String sss1 = new String(helpDirectory + "/"+w_prghelp+".pdf" );
              ppp[0] = sss1;
              try {
              	Fun.run(ppp);
              }catch (Exception e) {
              e.printStackTrace();
              }
           }
       });
      
   	   JPanel por = new JPanel();
       por.setLayout(new  GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(590, 20));

       // Each name on the left must match the string passed to textControlsPane.add below;
       // positions are relative to the form or to other named components, e.g. the table spans
       // from form.top+220 to form.bottom-75.
       String[] constraints = {
       
       	    "l_tipcije.left=form.left+40", 		
       	    "l_tipcije.vcenter=form.top+40",

		    "l_od.left=l_tipcije.left",    		
		    "l_od.top=l_tipcije.bottom+20",
		   
		    "w_od.left=l_od.right+60",   
		    "w_od.vcenter=l_od.vcenter", 

		    "l_dvo.left=l_od.left",        		
		    "l_dvo.top=l_od.bottom+20",
		    
		    "w_dvo.left=w_od.left",   
		    "w_dvo.top=l_od.bottom+20", 

			"l_opis.left=l_od.left",    		   
            "l_opis.top=l_dvo.bottom+20",    

		    "f_1_pane.left=w_od.left",
		    "f_1_pane.top=l_opis.top-5",			
	   	    

		    "jsp.top=form.top+220",
		    "jsp.bottom=form.bottom-75",
		    "jsp.left=form.left+10",
		    "jsp.right=form.right-10",

            "por.bottom=wok.top-4",
 		    "por.hcenter=form.hcenter",    		

		    "wok.bottom=form.bottom-8",
		    "wok.right=form.hcenter-20",

		    "whelp.bottom=wok.bottom",
		    "whelp.top=wok.top",
		    "whelp.left=wok.right+10"
		    
		};
		
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
	    
		// These names are the keys that the constraints refer to.
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);

        textControlsPane.add("l_tipcije", l_tipcije);

		textControlsPane.add("l_opis", l_opis);
		
		textControlsPane.add("f_1_pane", f_1_pane);

        textControlsPane.add("por", por);

 		textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
		
		textControlsPane.add("jsp", jsp);

		// The form panel replaces the content pane, so leftPane built above is not shown.
		setContentPane(textControlsPane);
		
		}catch (Exception e) {e.printStackTrace();}
		}

	/**
	 * Empty: the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e){

    }
	/**
	 * Order matters: con is checked first because ctrl_oj queries through it, and the first
	 * failing check sets poruka and stops.
	 */
	private boolean ctrl_unos(){
        if(con == null){
        	poruka.setText("Nema veze s bazom podataka");
        	return false;
        }
        if(ctrl_oj()) {
        	poruka.setText("Postoje objekti koji nisu u pripadaju\u0107oj OJ => "+objekti);
        	return false;        	
        }
		// The limit applies to the trimmed text, so a 1030-character description with ten trailing
		// spaces (1020 after trimming) passes.
		if(w_opis.getText().trim().length() > 1024){
			w_opis.requestFocus();
			poruka.setText(Fun.Convert("Opis smije imati najvi\u0161e " + "1024" +" znakova"));
 			return false;			
		}

        return true;
    }
  	//---------------------------------------------------------
  	private void set_table_property(){
    	Font pomfont= new Font("Dialog", Font.BOLD, 15 );

    	jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(360);        
        jt.getColumnModel().getColumn(3).setPreferredWidth(135);

        DefaultTableCellRenderer renderer_right = null;
        DefaultTableCellRenderer renderer_left = null;
        DefaultTableCellRenderer renderer_center = null;
        renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
        renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        redbr = jt.getColumnModel().getColumn(0);
        redbr.setCellRenderer(renderer_center);

        sifart = jt.getColumnModel().getColumn(1);
        sifart.setCellRenderer(renderer_right);
        
        nazart = jt.getColumnModel().getColumn(2);
        nazart.setCellRenderer(renderer_left);
                       
        cijena = jt.getColumnModel().getColumn(3);
        cijena.setCellRenderer(renderer_right);
        
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
    }  	
    //---------------------------------------------------------
	private class CE_sifart extends AbstractCellEditor implements TableCellEditor{
		
		/**
		 * Pattern "######" formats whole numbers without grouping separators.
		 */
		DecimalFormat fsifra = new DecimalFormat("######");
 	    JComponent component = new JFormattedTextField(fsifra);
 	    
 	    String snazart= "";
      
		//Implement the one method defined by TableCellEditor.
		public Component getTableCellEditorComponent(JTable table,
		Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// Called every time an edit starts, on the same component instance.
			Fun.registerEnter(component);
		    ((JFormattedTextField)component).setText(value.toString());
			return component;
		}
     
		/**
		 * Returns the raw text, not a number; stopCellEditing parses it.
		 */
		public Object getCellEditorValue(){
			String ccc = ((JFormattedTextField)component).getText(); 
			return (Object)ccc;
		}
		
		// Validates the entered article code before the edit is accepted
		public boolean stopCellEditing(){
			
		    String s = (String)getCellEditorValue();
			// Blank or exactly "0" is rejected and the row's vsifart slot cleared; returning false
			// keeps the editor open.
			if (s.trim().length()==0 || s.trim().compareTo("0")==0 ) {
		    	werrmsg = Fun.Convert("Obavezan unos artikla");
		    	poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red] = 0;
				return false;
		    }
		    else {
		    	werrmsg = " ";
		    	poruka.setText(werrmsg);
		    }
		    poruka.setForeground(Color.green.darker());

		    // ctrl_art returns "" both for non-numeric text and for a code with no row in
		    // TFARTIKLI.
		    snazart = ctrl_art(s);
		    if(snazart.compareTo("")==0){
 		       	werrmsg = Fun.Convert("Artikal ne postoji");
		    	poruka.setForeground(Color.red);         
 		        poruka.setText(werrmsg);
 		        vsifart[red] = 0;
 		      	return false;		    	
		    }
		    else {
				// Writes through the overridden setValueAt into vrow, using the price ctrl_art
				// just stored in pom_cijena.
				jt.setValueAt(new String(snazart), red, 2);
    			jt.setValueAt(new Double(pom_cijena), red, 3);
			
				jt.tableChanged(new TableModelEvent(_model));
				try {
					// ctrl_art only returns a name after the same parse succeeded, so this catch
					// is not reached for an accepted code.
					Integer.parseInt(s.trim()); 
					vsifart[red] = Integer.parseInt(s.trim());    	
				} catch (NumberFormatException e) {
				}
 		    }
		    // The superclass notifies the table, which then stores the editor's String into
		    // vrow[red][1].
		    return super.stopCellEditing();
		}

		/**
		 * Re-reads the row's code from vrow, e.g. "1234" gives 1234; non-numeric text leaves
		 * vsifart[red] unchanged.
		 */
		public void cancelCellEditing(){
			try {
				vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
			} catch (NumberFormatException e) {
			}
			super.cancelCellEditing();
		}
	}
	//-------------------------------------------------------
 	private String ctrl_art(String sifart) {
 	   	try {
  	   		Integer.parseInt(sifart.trim()); 
     	} 	   	
 	   	catch (NumberFormatException e1) {
 	      	return "";
 	   	}
		String nazart="";
        String sqlstr = " SELECT NAZART, CIJENA "+
      	                "   FROM TFARTIKLI    "+
	                    "  WHERE  PODUZECE  = " +p_poduzece+ 
	                    "    AND  OJ        = 1"+ 
	                    "    AND  SIFART    = " +Integer.parseInt(sifart.trim());
	    try {
	    	Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			// Only the first matching row is used.
			if(rs.next()) {
		 		nazart =  Fun.myGetString(rs, "nazart");		
		 		pom_cijena =  Fun.myGetDouble(rs, "cijena");		
			}
        	rs.close();
        	st.close();
        } catch (SQLException e) {
            e.printStackTrace(); 
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
	        System.out.println(sqlstr);
        }
  	   	return nazart;
 	} 
	//-------------------------------------------------------

	private boolean ctrl_oj() {
	   	boolean result = false;
	   	objekti="";
        String sqlstr = " SELECT SIFPART, BROJOBJ "+
      	                "   FROM TOBJEKT         "+
	                    "  WHERE  PODUZECE = " +p_poduzece+ 
	                    "    AND  OJ       <> 1 ";
	    try {
	    	Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			int i=0;
			// rs.next() is evaluated before i < 5, so at most five rows are read; with seven
			// matching rows objekti lists five pairs.
			while(rs.next() && i < 5) {
				
				result = true;
				i++;
				objekti = objekti + Fun.myGetInt(rs, "sifpart") + "/" + Fun.myGetInt(rs, "brojobj") + ", ";		
			}
	    	
        	rs.close();
        	st.close();
        } catch (SQLException e) {
            // A query error counts as a failed check, so processing cannot start without a
            // successful TOBJEKT query.
            result = true;
            e.printStackTrace(); 
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
	        System.out.println(sqlstr);
        }
	    return result;
	}
	
	/**
	 * Entry point: args are passed unchanged to the constructor, and a failure there is printed
	 * and no window is shown.
	 */
	public static void main(String[] args) {
    	try {
            // Pass the received parameters to the constructor
            Fu07p15 tf = new Fu07p15(args);
   	        tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
    		tf.setVisible(true);
      	} catch(Exception e){
    		e.printStackTrace();
    		System.out.println("Error in main");
        }
	}	
}

// end file Fu07p15.java
