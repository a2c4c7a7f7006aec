/*
 * Builds a Swing window that collects a processing date, a due date, a description, one of three
 * radio choices and up to ten article codes, then passes them to Fu07p20.main for volume billing
 * based on collected night counts. The constructor copies launch arguments into the p_ fields,
 * reads settings through IniXml, opens one JDBC connection kept in con, and lays out controls with
 * XmFormLayout constraints keyed by component names. Only the code column of the table is
 * editable. CE_sifart checks each typed code through ctrl_art, fills the name and price into vrow,
 * and records the code per row in vsifart. The OK handler runs ctrl_unos and asks for confirmation
 * before it builds the 15-slot parameter array.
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

/**
 * Ekran za automatsko fakturiranje po volumenu (prema broju noćenja)
 */
public class Fu07p19 extends MyJFrame implements ActionListener{
	//Parametri za "MyJframe"
	public String w_prghelp="Fu07p19";  //potrebno za help
	/**
	 * Joined with w_prghelp by the help button to form the path of the PDF it opens.
	 */
	public String helpDirectory="";	    //direktorij s helpovima
	//nije potrebno:
	public String databaseDirectory=""; //direktorij s bazama 
	public String sNameOfPdf="";
	public String acrobatpath="";	
	//
	public String pdfDirectory="";
	/**
	 * Filled from IniXml in the constructor. If loading the driver or connecting fails, con stays
	 * null, and ctrl_unos then refuses to continue.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	public Connection con; 
	public JFrame frame;		
	//parametri
	public String p_poduzece="0";			//input parametar (vidjeti main i p_poduzece)
	public String p_nivo="0";				//input parametar
	public String p_skladiste="0";			//input parametar
	public String p_trgovina="0";			//input parametar
	public String p_godina="0";				//input parametar
	public String p_status	="0";			//input parametar
	public String p_operater	="";		//input parametar
	/**
	 * Parsed from args[7]. A non-numeric value throws NumberFormatException out of the
	 * constructor, which main catches and prints.
	 */
	public int p_tip_autom_obrade = 0;		//input parametar
	public String w_filter = "";
	//vezano za ekran	

	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	/**
	 * Shared between CE_sifart, which sets it to an error text or a blank, and the OK handler,
	 * which puts it at the top of the confirmation dialog.
	 */
	public String werrmsg=" ";
	public javax.swing.JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart; 
	JFormattedTextField w_tipcije;
	JFormattedTextField w_od;
	JFormattedTextField w_dvo;
	JTextArea w_opis;
	JTextArea w_opis2;
	JCheckBox c_minrac;

	/**
	 * Which of the three buttons is selected decides par[11] in the OK handler.
	 */
	JRadioButton button1;
	JRadioButton button2;
	JRadioButton button3;


	Ttipcije_Combo Ctipcije;
	
	//table
	JTable jt;
	Object [] vtablenames; // naziv kolona
	Vector vfield;  
	/**
	 * Backing array of the table, 10 rows by 4 columns: row number, code, name, price. The
	 * anonymous JTable writes straight into it through its setValueAt override.
	 */
	Object [][] vrow;		//[3]=Cijena
	/**
	 * vsifart[i] holds the accepted article code of row i, or 0 when the row is empty or rejected.
	 * It is passed as a whole to Fu07p20.main.
	 */
	int [] vsifart = new int[10];		//sifre artikala po redovima
	/**
	 * Updated by isCellEditable each time the table asks about a cell, so red is the row last
	 * queried. CE_sifart relies on it as the row being edited.
	 */
	int red=0;
	int stupac=0;	
	TableColumn redbr;
	TableColumn sifart; 
	TableColumn nazart; 
	TableColumn cijena; 

	//pomocne vrijednosti za tablicu	
	String pom_nazart="";	
	/**
	 * Written by ctrl_art when an article is found and read right afterwards by stopCellEditing
	 * for the price column.
	 */
	double pom_cijena=0.0;	
	/**
	 * Serves only as the source of the TableModelEvent passed to jt.tableChanged. The table itself
	 * is built from vrow.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Collects "sifpart/brojobj, " pairs from ctrl_oj for the error message in ctrl_unos.
	 */
	String objekti="";	
	
	
	/**
	 * Needs at least eight arguments. With fewer, args indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Fu07p19(String[] args) {
		super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu (prema broju noćenja)"));
		frame=this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_tip_autom_obrade = Integer.parseInt(args[7]);
		
		try{
		 // A failure here is only printed, and construction carries on with whatever IniXml.opcije
		 // then returns.
		 IniXml.IniXml();
		}catch(Exception ep){ ep.printStackTrace(); }

		//citanje parametara iz xml file-a
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");


		//baza
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
	    dbPassword=IniXml.opcije.get("dbPassword","N/A");
		// Both date fields parse and show dates with this pattern, and their raw text becomes
		// par[8] and par[10].
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		try {
		    // Register the JDBC driver.
		    String databaseDriverName=dbDriver;
		    // Any failure in loading the driver or connecting is printed and leaves con null
		    // instead of stopping the window.
		    Class.forName(databaseDriverName).newInstance();
		    String url = dbUrl;
		    con = DriverManager.getConnection(url,dbUser,dbPassword);
		}
		catch(Exception sqle)	{
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	
		
		this.addWindowListener(new WindowAdapter(){
	        public void windowClosing(WindowEvent e){
	            // Disposes only this frame, so the program that launched it keeps running.
	            frame.dispose();
	        }
	    });	 	
		
		this.setSize(700,500);
		Fun.center(this);
		try {
	 	
		 	//JformattedTextField
			
			//maskformatter
	 	    //(***) bilo koji znak
	 	    //(###) brojcani  
	 	    //(UUU) alpha u upper case
			//(LLL) alpha l. case
		 	MaskFormatter f_tipcije = new MaskFormatter("***");		//tip cijene 
		 	
		 	//formatter
		 	w_tipcije = new JFormattedTextField(f_tipcije);
			// The fields start at today's date through setValue below.
			w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));		
			w_dvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			c_minrac = new JCheckBox();
			c_minrac.setSelected(false);
		 	
		 	c_minrac = new JCheckBox();
		 	c_minrac.setSelected(false);
		 	
			w_opis = new JTextArea("", 4, 40);
			w_opis.setLineWrap(true);
			w_opis.setWrapStyleWord(true);
			
			JScrollPane f_1_pane = new JScrollPane(w_opis					);
			
		 	w_od.setValue(new Date());
		 	w_dvo.setValue(new Date());
		 	// Starts empty. Because the field and its combo are disabled below, the user cannot
		 	// change it here, yet its trimmed text still becomes par[7].
		 	w_tipcije.setValue(new String(""));		 	
			Ctipcije= new Ttipcije_Combo(w_tipcije,15);
			
		 	//labels
		 	JLabel l_od = new JLabel("Na dan");
		 	JLabel l_dvo = new JLabel("Datum dospijeća");
		 	JLabel l_tipcije = new JLabel("Obrada prema prikupljenim noćenjima "); 
		 	JLabel l_opis = new JLabel("Opis");
		 	JLabel l_minrac = new JLabel("Minimalni račun");
		 	
			//labels-focusable  
		 	l_od.setLabelFor(w_od);
		 	l_dvo.setLabelFor(w_dvo);
		 	l_tipcije.setLabelFor(w_tipcije);
		 	l_opis.setLabelFor(w_opis);
		 	l_minrac.setLabelFor(c_minrac);

			//set tips
		 	w_od.setToolTipText("Datum za automatske obrade" );
		 	w_dvo.setToolTipText("Rok plaćanja" );
		 	w_tipcije.setToolTipText("Tip cijene" );
		 	w_opis.setToolTipText("Opis" );
		 	c_minrac.setToolTipText("Preračunati minimalne račune" );
		 	
		 	//columns
		 	w_od.setColumns(6); 
		 	w_dvo.setColumns(6); 
		 	w_tipcije.setColumns(3); 
		 	//da li ga je moguce mijenjati
		 	w_tipcije.setEnabled(false);    
		 	Ctipcije.setEnabled(false);

		 	button1 = new JRadioButton("0 kn", true);
		 	button2 = new JRadioButton("40 kn", false);
		 	button3 = new JRadioButton("120 kn", false);
		 	ButtonGroup group = new ButtonGroup();
		    group.add(button1);
		    group.add(button2);
		    group.add(button3);

		    
		    
			//Field za table 
			vtablenames = new Object[4];
			vtablenames[0]= new String("Red. br.");
			vtablenames[1]= new String("Šifra");
			vtablenames[2]= new String("Naziv robe - usluge");
			vtablenames[3]= new String("Cijena");
			// The row count is fixed at ten, matching the length of vsifart.
			vrow = new Object[10][4];

			//inicijalizacija redova
			for (int i=0;i<10;i++) {
				vrow[i][0]= new Integer((i+1));  
				vrow[i][1]= new Integer(0);
				vrow[i][2]= new String("");
				vrow[i][3]= new Double(0.00);
				vsifart[i] = 0;
			}
			
		    
		    
			// isCellEditable has a side effect: it records the queried cell in red and stupac
			// before answering.
			jt = new JTable(vrow, vtablenames) {
				//samo kolona 1 (sifra) je promjenljiva
				public boolean isCellEditable(int row,int col)  {
					red = row;
					stupac =col;
					if (col==0 ) {return false;}
					if (col==2 ) {return false;} 
					if (col==3 ) {return false;} 
					return true;
				}
		    	// Writing into vrow changes what the array-backed model returns but fires no
		    	// event, so callers must trigger a repaint themselves (see jt.tableChanged in
		    	// CE_sifart).
		    	public void setValueAt(Object value,int row,int col) {
		    		vrow[row][col]=value;
		    	}
		    }; //end table
		    
		    
			//po defaultu je ENTER normalno za editiranje
		    
		    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		    jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		    jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
			
			
		    
		    //font, sirine i poravnanje kolona
			set_table_property();			
			//postavi editore
			sifart.setCellEditor(new CE_sifart());
		    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //omogucava horizontalan scroll table
		    jt.setColumnSelectionAllowed(false);
			
			//postavljanje scrollbara
			JScrollPane 	jsp = new JScrollPane(jt);

			
		 	// message label
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.green.darker());

			//-------------------------
			JPanel textControlsPane = new JPanel();
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			                                 BorderFactory.createTitledBorder(""),
			                                 BorderFactory.createEmptyBorder(5,5,5,5)));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
			leftPane.setLayout(leftBox);			
			leftPane.add(textControlsPane);

			JButton wok = new JButton("OK");
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			wok.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			whelp.setMnemonic(KeyEvent.VK_P);
			wok.setMnemonic(KeyEvent.VK_O);
			
			wok.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");
						// A pending edit must be committed first. If CE_sifart rejects the code,
						// OK stops here and the error message stays visible.
						if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
						//kontrola unosa
						if(ctrl_unos()) {
							// At this point werrmsg holds the last message from the editor,
							// usually a blank after a successful entry.
							boolean confirm=Fun.DaNeDialog(null,werrmsg+"\n"+"Potvrda za nastavak");
							if(!confirm){
								poruka.setText(werrmsg);
								return;							
							}
							// The slot positions are what Fu07p20.main reads. Slots 12 and 13 are
							// fixed at "0", slot 14 at "2", and slot 9 at a blank.
							String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""} ;

							par[0] = p_poduzece;  
							par[1] = p_nivo;
							par[2] = p_skladiste;
							par[3] = p_trgovina;
							par[4] = p_godina;
							par[5] = p_status;
							par[6] = "Fu07p01_1"; 


							par[7] = w_tipcije.getText().trim();

							par[8] = w_od.getText() ;
							par[9] = " ";  //partner nije vezan za ovaj ekran
							par[10] = w_dvo.getText();

							// The first button gives "0", the second "1", and the third "3".
							if(button1.isSelected()) {par[11] = String.valueOf("0");}
							else {
								if(button2.isSelected()) {par[11] = String.valueOf("1");}
								else {
									if(button3.isSelected()) {par[11] = String.valueOf("3");}
								}
							}
							par[12] = "0";
							par[13] = "0";

							par[14] = "2";

							//poziv obrade Fu07p20
							try {
								    // w_opis2 is never assigned in this class, so its value here
								    // is null.
								    Fu07p20.main(par, w_opis, w_opis2, vsifart);
								    poruka.setForeground(Color.red);
								    poruka.setText(Fun.Convert("          "));
								}
								catch (Exception ex) {ex.printStackTrace();}							
						}
					}
				}
			);
			whelp.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent evt){
						// For example, a helpDirectory of "/h" gives "/h/Fu07p19.pdf".
						String[] ppp={
								helpDirectory+"/"+w_prghelp+".pdf"};
						try{
							Fun.run(ppp);
						}catch(Exception e){e.printStackTrace();}
					}
				}
			);
			
			
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));
								
			//constraints
			String[] constraints = {
				 "l_tipcije.left=form.left+40" 
				,"l_tipcije.vcenter=form.top+40" 
				
				,"l_od.left=l_tipcije.left" 
				,"l_od.top=l_tipcije.bottom+20"
				
				,"w_od.left=l_od.right+60"
				,"w_od.vcenter=l_od.vcenter"

				,"l_dvo.left=l_od.left" 
				,"l_dvo.top=l_od.bottom+20"

				,"w_dvo.left=w_od.left" 
				,"w_dvo.top=l_od.bottom+20"
				
				//opis
				,"l_opis.left=l_od.left" 
				,"l_opis.top=l_dvo.bottom+20" 
				,"f_1_pane.left=w_od.left" 
				,"f_1_pane.top=l_opis.top-5" 
				
				//table
				,"jsp.top=form.top+220"
				,"jsp.bottom=form.bottom-75"
				,"jsp.left=form.left+10"
				,"jsp.right=form.right-10"
				,"por.bottom=wok.top-4"
				,"por.hcenter=form.hcenter"

				,"wok.bottom=form.bottom-8"
				,"wok.right=form.hcenter-20"

				,"whelp.bottom=wok.bottom"
				,"whelp.top=wok.top"
				,"whelp.left=wok.right+10"
			};

			// Each name on the left side of a constraint must match the name passed to
			// textControlsPane.add for that component.
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			
			textControlsPane.setPreferredSize(new Dimension(300, 300));	
			
			// Create labels
			textControlsPane.add("l_od",l_od);
			// create textfield
		    textControlsPane.add("w_od", w_od);
		    
			// Create labels
			textControlsPane.add("l_dvo",l_dvo);
			// create textfield
		    textControlsPane.add("w_dvo", w_dvo);
		    		    
			// Create labels
			textControlsPane.add("l_tipcije",l_tipcije);
			
			//opis
			textControlsPane.add("l_opis", l_opis);
			textControlsPane.add("f_1_pane", f_1_pane);

			textControlsPane.add("por",por);
			textControlsPane.add("whelp",whelp);
			textControlsPane.add("wok",wok);

			//table
			textControlsPane.add("jsp", jsp);

			setContentPane(textControlsPane);
							
		}
		catch (Exception e) { e.printStackTrace();}
	 	    
	}		
		
				
	public void actionPerformed(ActionEvent e) {
		
		
	}	//end actionPerformed
	
	/**
	 * Kontorle sadrzaja ekrana(ili bitni)  
	 */
	private boolean ctrl_unos() {
		// The connection is checked first because ctrl_oj queries through con.
		if(con == null){
			poruka.setText("Nema veze s bazom podataka");
			return false;
		}
		// A true result means either that offending objects exist or that the query failed; in the
		// second case objekti is empty.
		if( ctrl_oj() ) { 
			poruka.setText("Postoje objekti koji nisu u pripadajućoj OJ => "+objekti);
			return false;
		}
		
		//duljina opisa
		if( w_opis.getText().trim().length()  > 1024 ) {
			w_opis.requestFocus();
			poruka.setText(Fun.Convert("Opis smije imati najviše 1024 znakova"));
			return false;
		}
 
				
		return true;
	}
				
			
	/*
	 * definiranje "sirine" kolona u tablici 
	 */
	private void set_table_property() {

		//font
		Font pomfont = new Font("Dialog",Font.BOLD,15);

		// Besides styling, this method assigns the redbr, sifart, nazart and cijena column fields
		// that the constructor uses afterwards.
		jt.getTableHeader().setFont(pomfont);
		
		//width			
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);  //red. br
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);  //sifra
		jt.getColumnModel().getColumn(2).setPreferredWidth(360); //naziv
		jt.getColumnModel().getColumn(3).setPreferredWidth(135); //cijena

		// align column
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		
		redbr = jt.getColumnModel().getColumn(0);
		redbr.setCellRenderer(renderer_center);	

		sifart = jt.getColumnModel().getColumn(1);
		sifart.setCellRenderer(renderer_right);

		nazart = jt.getColumnModel().getColumn(2);
		nazart.setCellRenderer(renderer_left);

		cijena = jt.getColumnModel().getColumn(3);
		cijena.setCellRenderer(renderer_right);
		    	

	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //omogucava horizontalan scroll table
	    jt.setColumnSelectionAllowed(false);

	}
	//----------------------------------------
	// Editor za sifru artikla
	//----------------------------------------
    private class CE_sifart extends AbstractCellEditor
    								implements TableCellEditor {
    	
    	/**
    	 * Used as the format of the editor field, which shows whole numbers without grouping.
    	 */
    	DecimalFormat fsifra=new DecimalFormat("######");
    	JComponent component = new JFormattedTextField(fsifra);
    	String snazart="";
    	
	    public Component getTableCellEditorComponent(
	            JTable table, Object value, boolean isSelected,
	            				int rowIndex, int vColIndex) {
	        // value is the cell's current content. The initial Integer 0 shows as "0", and a
	        // previously accepted code shows as its String.
	        Fun.registerEnter(component);
			((JFormattedTextField)component).setText(value.toString());

			return component;

	    }

	    //odabir vrijednosti iza ENTER-a
		public Object getCellEditorValue() {
			// Returns the raw text, so once JTable commits the edit, column 1 of vrow holds a
			// String rather than an Integer.
			String ccc = ((JFormattedTextField)component).getText();
			return ccc;
		}

        public void cancelCellEditing() {
            try {
                // Restores vsifart[red] from the value last committed to the cell. A non-numeric
                // value leaves the entry unchanged.
                vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
            } catch(NumberFormatException ne) {}
            super.cancelCellEditing();
        }

		//kontrola unosa jednog polja
        public boolean stopCellEditing()  {
			String s = (String)getCellEditorValue();
					
			//polje mora biti popunjeno
			if (s.trim().length()==0 || s.trim().compareTo("0")==0) { 
				werrmsg=Fun.Convert("Obavezan unos artikla");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				
				vsifart[red]=0;

				return false; 
	        }
			
			//doci do artikla
			werrmsg=" ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			// ctrl_art returns "" when the text is not an integer, when no matching row exists, or
			// when the query throws.
			snazart = ctrl_art(s);
	        
			if (snazart.compareTo("")==0 ) {
				werrmsg=Fun.Convert("Artikal ne postoji");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red]=0;
	        	return false;
	        }			
			// These calls go to the overridden setValueAt, so they write vrow[red][2] and
			// vrow[red][3] directly. The tableChanged call then makes the table repaint.
			jt.setValueAt(new String(snazart),red,2);				
			jt.setValueAt(new Double(pom_cijena),red,3);				
			jt.tableChanged(new TableModelEvent(_model));                 	
			try {
			      // By now s has passed the integer parse in ctrl_art, so this path stores the
			      // code, for example "125" gives vsifart[red] = 125.
			      Integer.parseInt(s.trim());
			      vsifart[red] = Integer.parseInt(s.trim());
			    } catch (NumberFormatException excep) {
			    	
			    }
			
			// After this returns true, JTable stores getCellEditorValue() into column 1 through
			// setValueAt.
			return super.stopCellEditing(); 

		}
    }	
    
	/**
	 * Looks up a code in TFARTIKLI for company p_poduzece with OJ 1 and reads only the first row.
	 * As a side effect it sets pom_cijena. For example, " 125 " queries SIFART = 125. SQL errors
	 * are printed, and the method then returns "".
	 */
	private String ctrl_art(String sifart) {
		String nazart="";
		
		try {
		Integer.parseInt(sifart.trim());
		}catch(NumberFormatException ee) {
			return "";
		}

		String sqlstr=" SELECT NAZART, CIJENA "+
						"   FROM TFARTIKLI "+
						"     WHERE  PODUZECE  = "+ p_poduzece +
						"    AND  OJ        = 1"+
						"    AND  SIFART    = "+ Integer.parseInt(sifart.trim()) ; 
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			
		    if (rs.next()) {
		    	nazart 		= Fun.myGetString(rs,"nazart");
		    	pom_cijena	= Fun.myGetDouble(rs,"cijena");		    			    		    	
		    }
		    rs.close();
		    st.close();

		}
		catch(SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode()) ;
			System.out.println(e.getSQLState()) ;
			System.out.println(sqlstr);
		}

		return nazart;
	}  //end ctrl_art
	
	
	/**
	 * Kotroliramo objekte  
	 */
	private boolean ctrl_oj() {
		
		// Returns true when objects of this company lie in an OJ other than 1, and fills objekti
		// with up to five of them.
		boolean result=false;
		objekti="";	
		
		
		String sqlstr=" SELECT SIFPART, BROJOBJ "+
		 			"   FROM TOBJEKT " +
		 			"          WHERE  PODUZECE = "+ p_poduzece +
		 			"    AND  OJ       <> 1 ";

		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			int i=0;

		    // Stops after five rows. For example, rows (10,2) and (11,1) give objekti = "10/2,
		    // 11/1, ".
		    while (rs.next() && i<5) {
		    	result=true;
		    	i++;
				objekti+=Fun.myGetInt(rs,"sifpart") +"/"+ Fun.myGetInt(rs,"brojobj") + ", ";
		    }
		    rs.close();
		    st.close();
		}
		catch(SQLException e) {
			// A failed query also counts as a problem, so OK cannot continue without a working
			// check.
			result = true;
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode()) ;
			System.out.println(e.getSQLState()) ;
			System.out.println(sqlstr);
		}
		
		return result;
	}

	
	
    public static void main(String[] args) {
    	try {
        // Any exception from the constructor or from showing the window is printed, and no window
        // appears.
        Fu07p19 tf=new Fu07p19(args);
        tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING); 
        tf.setVisible(true);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}
    }

}
