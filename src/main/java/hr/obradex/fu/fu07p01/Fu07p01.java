/*
 * A Swing form collects the parameters for an automatic invoicing run: a period, a due date, a
 * price type, a minimum-invoice choice, two interest run numbers, an interest source, a
 * description and up to ten article codes entered in a table. The constructor reads settings
 * through IniXml, opens a JDBC connection and lays out the components with XmFormLayout constraint
 * strings that refer to each component by the name it is added under. The OK handler first
 * finishes any open table edit, then validates through ctrl_unos, which also queries the database
 * through ctrl_oj and ctrl_tipcije. After confirmation it packs a 15-element string array and
 * passes it, with the description area and the vsifart code array, to Fu07p02.main or
 * Fu07p03.main. The article column's editor looks each code up through ctrl_art and fills in the
 * name and price, using the row recorded in the shared field red.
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
import java.sql.PreparedStatement;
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

/**
 * The class is registered as an ActionListener, but its own actionPerformed is empty; both buttons
 * use anonymous listeners instead.
 */
public class Fu07p01 extends MyJFrame implements ActionListener{
	/**
	 * Used only to build the help file path helpDirectory/Fu07p01.pdf in the help button's
	 * listener.
	 */
	public String w_prghelp = "Fu07p01";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory	="";
 
	/**
	 * Connection settings read from IniXml in the constructor; each falls back to "N/A" when the
	 * key is absent.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Stays null if loading the driver or connecting fails; ctrl_unos checks for this before it
	 * runs any query.
	 */
	public Connection con;
	
	public JFrame 		frame;
	/**
	 * Filled from args[0] to args[6]; all but p_operater are forwarded in par[0] to par[5].
	 */
	public String		p_poduzece = "0",
						p_nivo = "0", 
						p_skladiste = "0", 
						p_trgovina  = "0",
						p_godina = "0",
						p_status = "0",
						p_operater = "";
	/**
	 * Taken from args[7]; a value of 1 runs Fu07p02, and any other value runs Fu07p03.
	 */
	public int			p_tip_autom_obrade = 0;
	
	
	public String 		w_filter = "";					// za selekciju sql select stringa
	WindowEvent windowClosingEvent;
	

	protected JLabel poruka;
	/**
	 * Shared between the article editor, which stores its last error here, and the OK handler,
	 * which shows it in the confirmation dialog; a successful article entry resets it to a single
	 * space.
	 */
	public String  werrmsg = " ";
	
	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;
	JFormattedTextField
			w_tipcije, 
			w_od, 
			w_do,
			w_dvo,
			w_brojkam, 
			w_brojkam2;
	JTextArea				w_opis;		
	JCheckBox 				c_minrac;					
	JRadioButton			button1;	// 0 kn
	JRadioButton			button2;	// 40 kn
	JRadioButton			button3;	// 120 kn
	JRadioButton			button4;	// stanovnistvo	
	JRadioButton			button5;	// cervar
	
	Ttipcije_Combo Ctipcije;				// tipovi cijena
	
	JTable                  jt;
	Object[] 				vtablenames;
	/**
	 * vrow is the array the JTable reads directly; vsifart holds each row's confirmed article
	 * code, 0 meaning no article, and is passed on to the processing program.
	 */
	Vector					vfield;
	Object[][] 				vrow; 
	int[]					vsifart = new int[10];
	/**
	 * Set as a side effect of isCellEditable, so they name the cell the table last asked about;
	 * CE_sifart uses red as the row it is editing.
	 */
	int 					red = 0; 
	int 					stupac = 0;
	TableColumn 			redbr, sifart, nazart, cijena;
	String					pom_nazart = "";
	/**
	 * Price of the last article ctrl_art found, copied into column 3 by the editor.
	 */
	double					pom_cijena = 0.00;
	
	/**
	 * Not the table's model (the JTable builds its own from vrow); it only serves as the source
	 * object of the refresh event fired in stopCellEditing.
	 */
	DefaultTableModel		_model = new DefaultTableModel ();
	 
	/**
	 * Listing of out-of-unit objects built by ctrl_oj and appended to the error message.
	 */
	String objekti = "";

/**
 * Stvaranje forma
 * @param args[]
 */
	public Fu07p01(String[] args){
		super.setTitle("Automatsko fakturiranje");
		frame = (JFrame)this;
		
		// args must hold at least eight entries, and args[7] must parse as an int; otherwise the
		// constructor throws and main's catch reports it.
		p_poduzece 				= args[0];
		p_nivo					= args[1]; 
		p_skladiste				= args[2]; 
		p_trgovina				= args[3];
		p_godina				= args[4];
		p_status				= args[5];
		p_operater				= args[6];
		p_tip_autom_obrade		= Integer.parseInt(args[7]);
	// ucitaj iniXml
		try{
			// A failure here is only printed, and the lookups below then run regardless;
			// dateFormat defaults to dd/MM/yyyy and also drives parsing in ctrl_unos.
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// ucitaj bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by its configured name before asking DriverManager for a
			// connection; any failure leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}// end try

	// Closing the window disposes this frame through the frame field set above, rather than
	// exiting the JVM.
	addWindowListener(new WindowAdapter(){ 
			public void windowClosing(WindowEvent e)
			{frame.dispose();}
	});//end addWindowListener
				
	setSize(700,500);
	Fun.center(this);

	// Any exception while building the form is printed, and the frame is left with whatever was
	// built up to that point.
	try{
		// The mask accepts exactly three characters of any kind; the same formatter instance also
		// backs both interest-number fields.
		MaskFormatter f_tipcije   			= new MaskFormatter("***"); 
		w_tipcije   		= new JFormattedTextField(f_tipcije);
		
		// datumi
		w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_brojkam = new JFormattedTextField(f_tipcije);
		w_brojkam2 = new JFormattedTextField(f_tipcije);
		c_minrac = new JCheckBox();
		c_minrac.setSelected(false);
		c_minrac   	= new JCheckBox();
		c_minrac.setSelected(false);
		
		w_opis	= new JTextArea("",4,40);
		w_opis.setLineWrap( true );
	    w_opis.setWrapStyleWord( true );
	    JScrollPane f_1_pane 	= new JScrollPane(w_opis);
		
		
		// Initial values
		 	
		w_od.setValue(new Date());
		w_do.setValue(new Date());
		w_dvo.setValue(new Date());
		w_tipcije.setValue(new String("")); 
		w_brojkam.setValue(new String("0"));
		w_brojkam2.setValue(new String("0"));
		
		Ctipcije  			= new Ttipcije_Combo(w_tipcije, 15);
		
		JLabel 			 	l_od		= new JLabel ("Za razdoblje od");
		JLabel 				l_do		= new JLabel ("do");
		JLabel 				l_dvo		= new JLabel ("Datum dospije\u0107a");	
		JLabel 				l_tipcije	= new JLabel ("Tip cijene");
		JLabel 				l_opis		= new JLabel ("Opis");
		JLabel 				l_minrac	= new JLabel ("Minimalni ra\u010Dun");
		JLabel 				l_brojkam	= new JLabel ("Brojevi obrada kamata");
		JLabel 				l_izvorkam	= new JLabel ("Izvor kamata");
		// linkaj labele - komponente
			l_od.setLabelFor(w_od);
			l_do.setLabelFor(w_do);				
			l_dvo.setLabelFor(w_dvo);
			l_tipcije.setLabelFor(w_tipcije);
			l_opis.setLabelFor(w_opis);
			l_minrac.setLabelFor(c_minrac);
			l_brojkam.setLabelFor(w_brojkam);

		w_od.setToolTipText("Po\u010Detak razdoblja za automatsku obradu");
		w_do.setToolTipText("Kraj razdoblja za automatsku obradu");
		w_dvo.setToolTipText("Rok pla\u0107anja");
		w_tipcije.setToolTipText("Tip cijene");
		w_opis.setToolTipText("Opis");
		c_minrac.setToolTipText("Prera\u010Dunati minimalne ra\u010Dune");
		w_brojkam.setToolTipText("Broj obrade kamata");
		w_brojkam2.setToolTipText("Broj obrade kamata");
			
		w_od.setColumns(6);
		w_do.setColumns(6);
		w_dvo.setColumns(6);
		w_tipcije.setColumns(3);
		w_brojkam.setColumns(3);
		w_brojkam2.setColumns(3);
		
		//  JRadioButton
		button1 = new JRadioButton("0 kn", true);
		button2 = new JRadioButton("40 kn", false);
		button3 = new JRadioButton("120 kn", false);
		button4 = new JRadioButton("SK Stanovni\u0161tvo", true);
		button5 = new JRadioButton("SK \u010Cervar", false);
		 
		//Group the radio buttons.		
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		ButtonGroup group_oj = new ButtonGroup();
		group_oj.add(button4);
		group_oj.add(button5);
		
		vtablenames = new Object[4];
		vtablenames[0] = new String("Red. br.");
		vtablenames[1] = new String("\u0160ifra");
		vtablenames[2] = new String("Naziv robe - usluge");
		vtablenames[3] = new String("Cijena");
		
		// Ten fixed rows: row numbers 1 to 10, code 0, an empty name and a price of 0.0; vsifart
		// is zeroed to match.
		vrow = new Object[10][4];
		for(int i=0; i<10; i++){
			vrow[i][0] = new Integer(i+1);
			vrow[i][1] = new Integer(0);
			vrow[i][2] = new String("");
			vrow[i][3] = new Double(0.00);
			vsifart[i] = 0;
		}

		jt = new JTable(vrow, vtablenames){
			// Only column 1, the article code, is editable. Recording row and column here relies
			// on JTable calling isCellEditable for a cell before it starts editing it.
			public boolean isCellEditable(int row, int col) { 
				red = row; 
				stupac = col;
				if (col == 0) {return false;} 
				if (col == 2) {return false;} 
				if (col == 3) {return false;} 
				return true;
			}
			
			// The JTable built from arrays reads its cells straight from vrow, so this write
			// changes what is displayed but fires no event; stopCellEditing therefore calls
			// tableChanged afterwards.
			public void setValueAt(Object value, int row, int col){
				// ovo moras
				vrow[row][col] = value;
			}
		};
		
		// Maps Enter to move to the next cell in all three focus contexts, so the table's default
		// move-down behaviour is overridden.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
				
		// Must run before the next line, because it assigns the sifart column field that
		// setCellEditor is called on.
		set_table_property();
		
		// ovo je za sifar
		sifart.setCellEditor(new CE_sifart());
		// rows i column selection
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
				
		JScrollPane jsp = new JScrollPane(jt);
		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		//********** KONTROLNA PLOCA ***********
		JPanel textControlsPane =  new JPanel();
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
	  	JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);//X_AXIS  Y_AXIS
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		final JButton wok      	= new JButton("OK");
		final JButton whelp     = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setMnemonic(KeyEvent.VK_P);
		wok.setMnemonic(KeyEvent.VK_O);

	wok.addActionListener (
		new ActionListener () { 
		 public void actionPerformed (ActionEvent e) {
		 	
		 	poruka.setText(" ");
		 	// If an edit is open and the editor rejects its text (an empty or unknown code), the
		 	// run is aborted; stopping the edit also commits the pending code into vsifart.
		 	if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
		 	// ctrl_unos puts its own message into poruka when it returns false.
		 	if(ctrl_unos()){
		 		// If the user declines, the last editor message is shown and nothing runs.
		 		if (!Fun.DaNeDialog(null, werrmsg + "\n"+
							   			  "Potvrda za nastavak")){
					// 	refresh	  			  
		 			poruka.setText(werrmsg);
		 			return;
		 		}
		 		// Layout: 0 to 5 are context, 6 is the program name, 7 the price type, 8 to 10 the
		 		// dates as typed, 11 the minimum-invoice code, 12 and 13 the interest numbers, 14
		 		// the interest source.
		 		String[] par = {"","","","","","","","","","","","","","",""};
		 				par[0] = p_poduzece;
		 				par[1] = p_nivo; 
		 				par[2] = p_skladiste; 
		 				par[3] = p_trgovina;
		 				par[4] = p_godina;
		 				par[5] = p_status;
		 				par[6] = "Fu07p01_1";
		 				par[7] = w_tipcije.getText().trim();
		 				par[8] = w_od.getText(); 
		 				par[9] = w_do.getText();
		 				par[10] = w_dvo.getText();
		 				// Maps 0 kn to "0", 40 kn to "1" and 120 kn to "3"; for example, choosing
		 				// 120 kn sends par[11] = "3".
		 				if(button1.isSelected()){par[11] = "0";} else 
		 				if(button2.isSelected()){par[11] = "1";} else 
		 				if(button3.isSelected()){par[11] = "3";}
		 				// A blank field is sent as "0", so "   " from the three-character mask
		 				// becomes "0".
		 				if(w_brojkam.getText().trim().compareTo("")!=0){
		 					par[12] = w_brojkam.getText().trim();
		 				}
		 				else{
		 					par[12] = "0";
		 				}
		 				if(w_brojkam2.getText().trim().compareTo("")!=0){
		 					par[13] = w_brojkam2.getText().trim();
		 				}
		 				else{
		 					par[13] = "0";
		 				}
		 				
		 				// Stanovnistvo sends "2", and Cervar sends "3".
		 				if(button4.isSelected()){par[14] = "2";} else {par[14] = "3";}
		 				
		 		
		 		try{
		 			if(p_tip_autom_obrade == 1){
		 				Fu07p02.main(par, w_opis, vsifart);
		 			}
		 			else{
		 				Fu07p03.main(par, w_opis, vsifart);
		 			}
		 				poruka.setForeground(Color.red);
		 				poruka.setText(Fun.Convert("          "));
		 			
		 		}catch(Exception ex){ex.printStackTrace();
		 			poruka.setForeground(Color.red);
		 			poruka.setText("Gre\u0161ka u obradi: " + ex);}		
		 		
		 	}
		 } 
		} 
	);
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives the help PDF path as its single argument; failures are only
				// printed.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			} 
		} );
		//******** ZA PORUKU **************
		JPanel por = new JPanel();
		// The message label sits in its own panel so the layout constraints can place it as "por"
		// just above the OK button.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
//********* XmForm LAYOUT ***********************************************************************************
		String constraints[] = { 	
				"l_tipcije.left=form.left+40",
				"l_tipcije.vcenter=Ctipcije.vcenter",
                "w_tipcije.left=w_od.left",
                "w_tipcije.vcenter=Ctipcije.vcenter",
               
				"Ctipcije.left=form.left+210", 
				"Ctipcije.top=form.top+20",
				
				"l_minrac.left=Ctipcije.right+77",
				"l_minrac.top=l_tipcije.top",
				//***
				"button1.vcenter=l_minrac.vcenter",
				"button2.vcenter=l_minrac.vcenter",
				"button3.vcenter=l_minrac.vcenter", 
				
				"button1.hcenter=l_minrac.right+50",
				"button2.hcenter=button1.hcenter+50",
				"button3.hcenter=button2.hcenter+60",
				//*******OD
				"l_od.left=l_tipcije.left",
				"l_od.top=l_tipcije.bottom+20",
				
				"w_od.left=l_od.right+40",
				"w_od.vcenter=l_od.vcenter",
				//*******DO
				"l_do.left=w_od.right+20",
				"l_do.top=l_od.top",
                "w_do.left=l_do.right+20",
                "w_do.top=w_od.top",
                
              
                "l_brojkam.left=l_od.right+268",
                "l_brojkam.top=l_od.top",
                "w_brojkam.left=l_brojkam.right+15",
                "w_brojkam.vcenter=l_brojkam.vcenter",
                "w_brojkam2.left=w_brojkam.right+15",
                "w_brojkam2.vcenter=l_brojkam.vcenter",
               //*******DVO
				"l_dvo.left=l_od.left",
				"l_dvo.top=l_od.bottom+20",
            
                "w_dvo.left=w_od.left",
                "w_dvo.top=l_od.bottom+20",
                
               
                "l_izvorkam.left=l_minrac.left",
                "l_izvorkam.top=l_dvo.top",
                //*******
                "button4.vcenter=l_izvorkam.vcenter",
				"button5.vcenter=l_izvorkam.vcenter",
                
                "button4.hcenter=l_izvorkam.right+65",
				"button5.hcenter=button4.hcenter+100",
				
				"l_opis.left=l_od.left",
				"l_opis.top=l_dvo.bottom+20",

                "f_1_pane.left=w_od.left",
                "f_1_pane.top=l_opis.top-5",              

             	//*******             	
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
		// Each left side names a component by the string it is added under below, so a renamed add
		// call must be matched here. For example, jsp is stretched from form.top+220 to
		// form.bottom-75 and 10 pixels in from each side.
		XmFormLayout mfm = new XmFormLayout(constraints);
   		mfm.setDebug(false);	            
	    
	    //Layout the text controls pane.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_od", 		l_od);
		textControlsPane.add("w_od", 		w_od); 
		textControlsPane.add("l_do", 		l_do);
		textControlsPane.add("w_do", 		w_do);
		textControlsPane.add("l_dvo", 		l_dvo);
		textControlsPane.add("w_dvo", 		w_dvo);
		textControlsPane.add("l_brojkam", 		l_brojkam);
		textControlsPane.add("w_brojkam", 		w_brojkam);
		textControlsPane.add("w_brojkam2", 		w_brojkam2);
		textControlsPane.add("l_minrac",	l_minrac);
		textControlsPane.add("button1", 	button1);
		textControlsPane.add("button2", 	button2);
		textControlsPane.add("button3", 	button3);
		textControlsPane.add("l_izvorkam",	l_izvorkam);
		textControlsPane.add("button4", 	button4);
		textControlsPane.add("button5", 	button5);
		textControlsPane.add("l_tipcije", 	l_tipcije);
		textControlsPane.add("w_tipcije", 	w_tipcije);
		textControlsPane.add("Ctipcije", 	Ctipcije);
		textControlsPane.add("l_opis", 		l_opis);
		textControlsPane.add("f_1_pane", 	f_1_pane);
		textControlsPane.add("por", 		por);
		textControlsPane.add("whelp", 		whelp);
		textControlsPane.add("wok", 		wok);
		textControlsPane.add("jsp", 		jsp);
		// The panel laid out by XmFormLayout becomes the frame's content pane directly.
		setContentPane(textControlsPane);
		}catch(Exception e){e.printStackTrace();}
	}

public void actionPerformed(ActionEvent e){}
	/**
	 * Checks run in a fixed order and stop at the first failure: connection, out-of-unit objects,
	 * price type present and known, three parseable dates, from ≤ to ≤ due, and a description of
	 * at most 1024 characters after trimming. Returns true only when every check passes.
	 */
	private boolean ctrl_unos(){
		if(con == null){
			poruka.setText("Nema veze s bazom podataka");
			return false;
		}
	// provjera objekata koji nisu u pripadajucoj OJ
		if(ctrl_oj()){
			poruka.setText("Postoje objekti koji nisu u pripadaju\u0107oj OJ => " + objekti);
			return false;	
		}

		if(w_tipcije.getText().trim().compareTo("") == 0){
			w_tipcije.requestFocus();
			poruka.setText(Fun.Convert("Unos tipa cijene je obavezan"));
			return false;
		}

		if(ctrl_tipcije(w_tipcije)){
			w_tipcije.requestFocus();
			poruka.setText(Fun.Convert("Pogre{an tip cijene"));
			return false;
		}

		// Parses with the same pattern the date fields format with, so a value the field displays
		// always parses back.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		java.util.Date wd_datumod;
		try {
			wd_datumod = df.parse(w_od.getText());
		} catch (Exception ep) {
			poruka.setText(Fun.Convert("Unesite po\u010Detni datum"));
			return false;
		}

		java.util.Date wd_datumdo;
		try {
			wd_datumdo = df.parse(w_do.getText());
		} catch (Exception ep) {
			poruka.setText(Fun.Convert("Unesite zavr\u0161ni datum"));
			return false;
		}
		
		java.util.Date wd_datumdvo;
		try {
			wd_datumdvo = df.parse(w_dvo.getText());
		} catch (Exception ep) {
			poruka.setText(Fun.Convert("Unesite datum dospije\u0107a"));
			return false;
		}

		// after() is strict, so equal dates pass; for example, from 01/03/2020 with to 01/03/2020
		// is accepted.
		if(wd_datumod.after(wd_datumdo)){
			poruka.setText(Fun.Convert("Po\u010Detni datum mora biti manji od zavr\u0161nog"));
			return false;
		}
	
		
		// The due date may equal the end date, but it may not precede it.
		if(wd_datumdo.after(wd_datumdvo)){
			poruka.setText(Fun.Convert("Datum dospije\u0107a mora biti ve\u0107i ili jednak od zavr\u0161nog"));
			return false;
		}

		if(w_opis.getText().trim().length() > 1024){
			w_opis.requestFocus();
			poruka.setText(Fun.Convert("Opis smije imati najvi\u0161e 1024 znakova"));
			return false;
		}
		
		return true;
	}
	
	// vraca true ako tip cijene ne postoji
	private boolean ctrl_tipcije(JFormattedTextField tipcije){
		boolean result = false;
		// Both sides are trimmed, so stored values padded with spaces still match.
		String sqlstr = " SELECT TIPCIJE "
			+"          FROM TTIPCIJE "
			+"        WHERE trim(TIPCIJE) = ?";
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, tipcije.getText().trim());
            ResultSet rs = st.executeQuery();
			if(rs.next()){
				result = false;
			} else {
				result = true;
			}
			rs.close();
			st.close();
        }catch(SQLException e){
	    	e.printStackTrace();
	    	System.out.println(sqlstr);
    		System.out.println(e.getErrorCode());
    		System.out.println(e.getSQLState());
        	System.out.println(sqlstr);
        } //end catch
		return result;
	} // end ctrl_tipcije

/***********************************************************************************
* @return boolean result 	
***********************************************************************************/	
	private boolean ctrl_oj(){
		boolean result = false;
		objekti  = "";
		String sqlstr = 
			" SELECT SIFPART, BROJOBJ "+
			"    FROM TOBJEKT "+
			"   WHERE  PODUZECE   = ? "+
			"     AND  OJ        <> 1 ";				
		try{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
            ResultSet rs = st.executeQuery();
            int i = 0;
			// rs.next() is evaluated before i<5, so the loop stops after five rows, and any
			// further rows are never read into the list.
			while(rs.next() && i<5){
				result = true;
				i++;
				objekti = objekti+Fun.myGetInt(rs,"sifpart")+"/"+Fun.myGetInt(rs,"brojobj")+", ";
            }
			rs.close();
			st.close();
        }catch(SQLException e){
	    	result = true;
	    	e.printStackTrace();
	    	System.out.println(sqlstr);
    		System.out.println(e.getErrorCode());
    		System.out.println(e.getSQLState());
        	System.out.println(sqlstr);
        } //end catch
        return result;
	}
	
  

	/**
	 * Sets the header font and column widths (60+80+360+135 = 635 pixels, with auto-resize off)
	 * and keeps the four TableColumn references in fields for later use.
	 */
	private void set_table_property(){
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(360);
		jt.getColumnModel().getColumn(3).setPreferredWidth(135);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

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

	// editor za unos sifre artikla
	
	private class CE_sifart extends AbstractCellEditor implements TableCellEditor{

		DecimalFormat fsifra = new DecimalFormat("######");
		
		JComponent component = new JFormattedTextField(fsifra);
		
		String 					snazart = "";
		  

		public Component getTableCellEditorComponent(
				JTable table, 
				Object value,
				boolean isSelected, 
				int rowIndex, 
				int vColIndex) {
			// Enter is registered on the same text field every time an edit starts. The cell may
			// hold the initial Integer or the String stored by an earlier edit; both print as
			// digits.
			Fun.registerEnter(((JFormattedTextField) component));
			((JFormattedTextField) component).setText(value.toString());
			return component;
		}
		

		/**
		 * Returns the raw text as a String, which the table then stores into vrow through the
		 * overridden setValueAt.
		 */
		public Object getCellEditorValue() {
			String ccc = ((JFormattedTextField) component).getText();
			return ccc;
		}

	
		/**
		 * On cancel, vsifart is resynchronised with the code last stored in the cell; a value that
		 * does not parse leaves vsifart unchanged.
		 */
		public void cancelCellEditing() {
			try {
				vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
			} catch(NumberFormatException ne) {}
			super.cancelCellEditing();
		}

		/**
		 * Returning false keeps the editor open and blocks the OK button. An empty entry or
		 * exactly "0" is rejected, as is any code ctrl_art cannot find (not numeric, no row, or a
		 * query error). Each rejection also clears that row's code in vsifart.
		 */
		public boolean stopCellEditing() {		
			String s = (String)getCellEditorValue();
			if(s.trim().length() == 0  || 	s.trim().compareTo("0") == 0){
				werrmsg = Fun.Convert("Obavezan unos artikla");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red] = 0;
				return false;
			}
			// provjera da li sifra postoji
			werrmsg = " ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			snazart = ctrl_art(s); 
			
			if(snazart.compareTo("") == 0){
				werrmsg = Fun.Convert("Artikal ne postoji");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red] = 0;
				return false;
			}
			
			// Writes to columns 2 and 3 go into vrow through the overridden setValueAt; pom_cijena
			// was set by the ctrl_art call above.
			jt.setValueAt(new String(snazart), red, 2);
		
			jt.setValueAt(new Double(pom_cijena), red, 3);
			
			// Repaints the whole table, because the direct writes to vrow fire no event of their
			// own.
			jt.tableChanged(new TableModelEvent(_model));
			
			// ubaci sifar u pomocni niz
			try{
				// The parse cannot fail here, because ctrl_art already returned "" for any
				// non-integer code.
				int zzz = Integer.parseInt(s.trim());
				vsifart[red] = Integer.parseInt(s.trim()); 
			} catch(NumberFormatException e) {}
			
			// The superclass notifies the table, which then stores the editor's String value into
			// column 1.
			return super.stopCellEditing();
		}
			
	} // end private class CE_sifart-a
	
	/**
	 * 
	 * @param sifart
	 * @return nazart
	 */
		
	private String ctrl_art(String sifart){
		String nazart = ""; 
		try{
			int zzz = Integer.parseInt(sifart.trim());
		} catch(NumberFormatException e) {return "";}
		 
		String sqlstr = 
				" SELECT NAZART, CIJENA "+
				"    FROM TFARTIKLI "+
				"   WHERE  PODUZECE  = ? "+ 
				"     AND  OJ        = 1 "+
				"     AND  SIFART    = ?";				
			try{
				PreparedStatement st = con.prepareStatement(sqlstr);
				st.setString(1, p_poduzece);
				st.setInt(2, Integer.parseInt(sifart.trim()));
	            ResultSet rs = st.executeQuery();
				if(rs.next()){
					nazart = Fun.myGetString(rs,"nazart");
					pom_cijena = Fun.myGetDouble(rs,"cijena");
	            }
				rs.close();
				st.close();
	        }catch(SQLException e){
		    	e.printStackTrace();
		    	System.out.println(sqlstr);
	    		System.out.println(e.getErrorCode());
	    		System.out.println(e.getSQLState());
	        	System.out.println(sqlstr);
	        } //end catch
	        return nazart;
	}// end ctrl_art
/**
 * main of Fu07p01	
 * 0 	p_poduzece
 * 1	p_nivo 				
 * 2	p_skladiste
 * 3	p_trgovina				
 * 4	p_godina			
 * 5	p_status
 * 6	p_operater
 * 7	p_tip_autom_obrade
 * 
 * @param	args[]	 	 
 */	
   
	public static void main(String[] args){		
		try{
			// Constructor failures, such as fewer than eight arguments, are caught here and
			// printed, and the form is then not shown.
			Fu07p01 tf = new Fu07p01(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main"); 
		}	
	}		
}// end class
