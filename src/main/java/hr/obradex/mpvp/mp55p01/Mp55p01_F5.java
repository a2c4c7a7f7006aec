/*
 * Shows a window where the operator ticks stores and edits a 12 by 10 grid of numeric group codes,
 * then launches a Mp55p01_F5o run for each ticked store. The constructor reads settings through
 * IniXml and opens a JDBC connection. It then fills the grid from the trobgrup table through
 * getFileStatsz, so the connection must exist before the table is built. On OK, citaj_robne_grupe
 * turns the grid into an SQL "in" fragment, which is passed with the company, level, warehouse,
 * shop, year, status and operator values in one shared parameter array. The grid lives in the
 * static jtz, so every instance reads and writes the table built last.
 */
package hr.obradex.mpvp.mp55p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Frame for one form; instances are created through main or main_1, which open and later close the
 * database connections.
 */
public class Mp55p01_F5 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String        w_prghelp = "Mp55p01_F5"; 

	/**
	 * Settings read from IniXml.opcije; any key that is absent falls back to "N/A", which then
	 * reaches the driver load and the connection call unchanged.
	 */
	public String helpDirectory     = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver			= "";
	public String dbUrl				= "";
	public String dbUser			= "";
	public String dbPassword		= "";
	/**
	 * Connection opened in the constructor and used by getFileStatsz; it stays null if the driver
	 * load or the connect fails.
	 */
	public Connection con;
	/**
	 * Points at this instance after construction; main_1 replaces it with the frame it actually
	 * displays.
	 */
	public Mp55p01_F5 frame;

	/**
	 * Filled from args[0] to args[6], so callers must pass at least seven entries; they are copied
	 * into par[0] to par[6] for the worker.
	 */
	public String p_poduzece 		= "0";
	public String p_nivo     		= "0";
	public String p_skladiste		= "0";
	public String p_trgovina 		= "0";
	public String p_godina   		= "0";
	public String p_status 	 		= "0";		
	public String p_operater		= "";
	public String w_filter			= "";
	public String werrmsg			= ""; 
	protected JLabel poruka;
	public String username			= "";
	public String robgrup_filter    = "";

	String titlesz[];
	/**
	 * Static, so each new frame overwrites it; citaj_robne_grupe and brisi_grupe of any instance
	 * act on the grid of the frame constructed most recently.
	 */
	static JTable jtz;
	/**
	 * One checkbox per store code; the OK handler checks 501, 503, 505, 506 and 507 in that order.
	 */
	public JCheckBox 			b_500;
	public JCheckBox 			b_501;
	public JCheckBox 			b_503;
	public JCheckBox 			b_505;
	public JCheckBox 			b_506;
	public JCheckBox 			b_507;
	
	public Mp55p01_F5(final String[] args
			         ,Mp55p01 w_this
			         )
	{
		super.setTitle("Kreiranje naru\u0111ba po trgovinama ( F5 ) !!! ");
		frame                = this;
	    titlesz              = new String[10];
		poruka               = new JLabel(" ");
		
		// Positional arguments; a shorter array throws ArrayIndexOutOfBoundsException before any
		// window is built.
		p_poduzece  		 = args[0];
		p_nivo      		 = args[1];
		p_skladiste 		 = args[2];
		p_trgovina  		 = args[3];
		p_godina    		 = args[4];
		p_status    		 = args[5];
		p_operater  		 = args[6];		   
		
		username = System.getProperty("user.name");
		try
		{
			// A failed settings load is only printed; the reads below then return their "N/A"
			// defaults.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		helpDirectory       = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser              = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword",        "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before asking DriverManager for a connection; any
			// failure is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
		 	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  } catch (Exception sqle) {
			    sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		    }		

		DecimalFormat kol 		   = new DecimalFormat("##");
		DecimalFormat cijena	   = new DecimalFormat("###0.00");

		Calendar calendar          = Calendar.getInstance();
		calendar.add( Calendar.DAY_OF_MONTH, -5 );
		
		// b_500 and its label are hidden but still added to the form, because the layout anchors
		// the other checkboxes (b_xxx.left=b_500.left) and the table (jtz.left=b_500.right+40) to
		// them.
		b_500 = new JCheckBox();
		b_500.setSelected(false);
		JLabel l_500  = new JLabel(Fun.Convert("500 - AUTOCENTAR I PORE\u010c "));
		b_500.setToolTipText(Fun.Convert("Da li da \u0161tampati barkod na naljepnicu"));
		b_500.setVisible(false);
		l_500.setVisible(false);

		b_501 = new JCheckBox();
		b_501.setSelected(false);
		JLabel l_501  = new JLabel(Fun.Convert("501 - AUTOCENTAR I ZAGREB"));
		b_501.setToolTipText(Fun.Convert("Da li da \u0161tampati horizontalne crte na naljepnicu"));

		b_503 = new JCheckBox();
		b_503.setSelected(false);
		JLabel l_503  = new JLabel(Fun.Convert("503 - AUTOCENTAR III PULA"));
		b_503.setToolTipText(Fun.Convert("Da li da \u0161tampati dobavlja\u010da na naljepnicu"));

		b_505 = new JCheckBox();
		b_505.setSelected(false);
		JLabel l_505  = new JLabel(Fun.Convert("505 - AUTOCENTAR V VI\u0160KOVO "));
		b_505.setToolTipText(Fun.Convert("Da li da \u0161tampati naljepnicu za sni\u017eenje"));

		b_506 = new JCheckBox();
		b_506.setSelected(false);
		JLabel l_506  = new JLabel(Fun.Convert("506 - AUTOCENTAR VI UMAG"));
		b_506.setToolTipText(Fun.Convert("Da li da \u0161tampati naljepnicu za sni\u017eenje"));

		b_507 = new JCheckBox();
		b_507.setSelected(false);
		JLabel l_507  = new JLabel(Fun.Convert("507 - AUTOCENTAR VII LABIN"));
		b_507.setToolTipText(Fun.Convert("Da li da \u0161tampati naljepnicu za sni\u017eenje"));


		JPanel textControlsPane = new JPanel();				
			
		buttonBlue wok = new buttonBlue("ok","OK","","","",1,100,100,-10,3,FunColor.C_desk_e_2.getRed(),
				   FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
				   new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),  
				   new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),20,10); 	
		// Alt+P triggers OK.
		wok.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new buttonBlue("whelp","Pomo\u0107","","","",1,100,100,-10,3,FunColor.C_desk_b_3.getRed(),
				 FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
				 new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikone/help.gif")),  
				 new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10); 
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JButton wizlaz = new buttonBlue("wizlaz","izlaz","","","",1,100,100,-10,3,FunColor.C_desk_a_1.getRed(),
				 FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
				 new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),  
				 new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),20,10); 
		whelp.setMnemonic(KeyEvent.VK_I);
		
		JButton wbrisi = new buttonBlue("wizlaz","Bri\u0161i","grupe","","",1,100,100,-10,3,FunColor.C_desk_a_1.getRed(),
				 FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
				 new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikone/delete.gif")),  
				 new ImageIcon (this.getClass().getResource("/hr/obradex/resources/ikoneOver/delete_over.gif")),20,10); 
		whelp.setMnemonic(KeyEvent.VK_I);
		
		
			// Ten titles give the table ten columns, matching the ten columns per row that
			// getFileStatsz fills and the ten editors set below.
			titlesz[0] ="Artikal";
			titlesz[1] ="Naziv artikla";
			titlesz[2] = "Zaliha";
			titlesz[3] = "AC1";
			titlesz[4] = "AC3";
			titlesz[5] = "AC5";
			titlesz[6] = "AC6";
			titlesz[7] = "AC7";
			titlesz[8] = "AC7";
			titlesz[9] = "AC7";
			
			// Needs con already open; on any failure getFileStatsz returns null instead of data.
			Object[][] statsz = getFileStatsz();
		
			// Overridden so that every cell, including the first two columns, can be edited.
			jtz = new JTable(statsz, titlesz) {
	   
			public boolean isCellEditable(int rowIndex, int mColIndex) 
			{
				return true; 
			}
			};
		
		// Enter is bound to the move-right action in all three input maps, so it advances across
		// the row even while a cell editor holds focus.
		jtz.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jtz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jtz.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		// Auto-resize is off, so each column keeps the 70-pixel width set below instead of being
		// squeezed to fit.
		jtz.setAutoResizeMode(jtz.AUTO_RESIZE_OFF);
		jtz.setColumnSelectionAllowed(false);
		jtz.setRowSelectionAllowed(false);  
		

		JScrollPane jspz = new JScrollPane(jtz);
		Font pomfontz = new Font("Dialog", Font.BOLD, 15);
		jtz.getTableHeader().setFont(pomfontz);
		jtz.setFont(pomfontz);


		
		// make new _renderer
		MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();
		// One header renderer instance is shared by all columns.
		Enumeration enum1z = jtz.getColumnModel().getColumns();
		while (enum1z.hasMoreElements()) {
		((TableColumn)enum1z.nextElement())
		.setHeaderRenderer(h_rendererz);
		}
		
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	    int sirina_stupaca = 70;
	    jtz.getColumnModel().getColumn(0).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(1).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(8).setPreferredWidth(sirina_stupaca);
	    jtz.getColumnModel().getColumn(9).setPreferredWidth(sirina_stupaca);

		  TableColumn k0 = jtz.getColumnModel().getColumn(0);
		  TableColumn k1 = jtz.getColumnModel().getColumn(1);
		  TableColumn k2 = jtz.getColumnModel().getColumn(2);
		  TableColumn k3 = jtz.getColumnModel().getColumn(3);
		  TableColumn k4 = jtz.getColumnModel().getColumn(4);
		  TableColumn k5 = jtz.getColumnModel().getColumn(5);
		  TableColumn k6 = jtz.getColumnModel().getColumn(6);
		  TableColumn k7 = jtz.getColumnModel().getColumn(7);
		  TableColumn k8 = jtz.getColumnModel().getColumn(8);
		  TableColumn k9 = jtz.getColumnModel().getColumn(9);

	    
	    // Every column gets its own Cell_2_Editor, so any edited cell is stored back as an
	    // Integer.
	    k0.setCellEditor(new Cell_2_Editor());
	    k1.setCellEditor(new Cell_2_Editor());
	    k2.setCellEditor(new Cell_2_Editor());
	    k3.setCellEditor(new Cell_2_Editor());
	    k4.setCellEditor(new Cell_2_Editor());
	    k5.setCellEditor(new Cell_2_Editor());
	    k6.setCellEditor(new Cell_2_Editor());
	    k7.setCellEditor(new Cell_2_Editor());
	    k8.setCellEditor(new Cell_2_Editor());
	    k9.setCellEditor(new Cell_2_Editor());


	    JPanel p_zal = new JPanel();
	    BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
	    p_zal.setLayout(leftBox2);
	    p_zal.add(jspz);

	    
		
		// Replaces the label created at the top of the constructor; this one is added to the form
		// and used for messages from the OK handler.
		poruka   = new JLabel("                                                                                          " );
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		// poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));	
		
		
		// XmFormLayout rules refer to components by the names given to add below. The labels stack
		// 12 pixels apart under a first label placed 30 pixels down and 40 in. The table is pinned
		// to 400 by 193 pixels to the right of the checkboxes. The buttons share one bottom row 8
		// pixels above the form edge, with wizlaz starting 50 pixels left of the horizontal
		// centre.
		String[] constraints = {
			     "l_500.top=form.top+30"
				,"l_500.left=form.left+40"

			     ,"b_500.vcenter=l_500.vcenter"
			     ,"b_500.left=l_500.right+28"				
		
			     ,"l_501.top=l_500.bottom+12"
			     ,"l_501.left=l_500.left"

			     ,"b_501.vcenter=l_501.vcenter"
			     ,"b_501.left=b_500.left"
			         
			     ,"l_503.top=l_501.bottom+12"
			     ,"l_503.left=l_500.left"
			         
			     ,"b_503.vcenter=l_503.vcenter"
			     ,"b_503.left=b_500.left"
           		
			     ,"l_505.top=l_503.bottom+12"
			     ,"l_505.left=l_500.left"
			         
			     ,"b_505.vcenter=l_505.vcenter"
			     ,"b_505.left=b_500.left"
			         
			     ,"l_506.top=l_505.bottom+12"
			     ,"l_506.left=l_500.left"
			         
			     ,"b_506.vcenter=l_506.vcenter"
			     ,"b_506.left=b_500.left"
			         
			     ,"l_507.top=l_506.bottom+12"
			     ,"l_507.left=l_500.left"
			         
			     ,"b_507.vcenter=l_507.vcenter"
			     ,"b_507.left=b_500.left"
			         				
				,"jtz.top=form.top+30"
				,"jtz.left=b_500.right+40"

				,"jtz.bottom=jtz.top+193"
				,"jtz.right=jtz.left+400"
			               
				,"por.bottom=wizlaz.top-20"
				,"por.hcenter=form.hcenter"

				,"wok.bottom=form.bottom-8"
				,"wok.right=wizlaz.left-4"

				,"wizlaz.bottom=wok.bottom"
				,"wizlaz.top=wok.top"
				,"wizlaz.left=form.hcenter-50"

				,"whelp.bottom=wizlaz.bottom"
				,"whelp.top=wizlaz.top"
				,"whelp.left=wizlaz.right+4"
				
				,"wbrisi.bottom=whelp.bottom"
				,"wbrisi.top=whelp.top"
				,"wbrisi.left=whelp.right+4"
				
		};
		

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(400,300)); 
		// Each name passed here must match an identifier in the constraints, or the rules that
		// mention it cannot place the component.
		textControlsPane.add("l_500",l_500);
		textControlsPane.add("b_500",b_500);

		textControlsPane.add("l_501",l_501);
		textControlsPane.add("b_501",b_501);

		textControlsPane.add("l_503",l_503);
		textControlsPane.add("b_503",b_503);

		textControlsPane.add("l_505",l_505);
		textControlsPane.add("b_505",b_505);

		textControlsPane.add("l_506",l_506);
		textControlsPane.add("b_506",b_506);

		textControlsPane.add("l_507",l_507);
		textControlsPane.add("b_507",b_507);


		textControlsPane.add("jtz",jtz);
		textControlsPane.add("por",por);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wbrisi",wbrisi);


		setContentPane(textControlsPane);	

// listeners		


		// button wok
		wok.addActionListener(new ActionListener()
		 {	
			public void actionPerformed(ActionEvent e) 
			{
				
				// Twenty-five slots for the worker; slots not set below stay "".
				String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
					
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p06_4_1";
				
				try
				{
					// par[6] ends up holding the operator, replacing the value assigned just
					// above.
					par[6] = p_operater;						 
					// Empty when no grid cell holds a positive integer; the handler then shows a
					// message and returns before any store is processed.
					par[8] = citaj_robne_grupe();
					if (par[8].trim().compareTo("") == 0)
					{
						poruka.setForeground(Color.red);
		  		    	poruka.setText("Mora\u0161 unesti bar jednu grupu !!");
		  		    	return;
					}
					
					// Default "0". Each ticked store overwrites par[7] and starts its own worker
					// with the same array, so each run sees only its own store code.
					par[7] = "0";
					if (b_501.isSelected() == true)
					{
						par[7] = "501";
						// OK is disabled as soon as any store runs, and nothing in this class
						// enables it again.
						wok.setEnabled(false);	
						
					    Mp55p01_F5o work;
			            	
				            work = new Mp55p01_F5o(par,w_this);
			                // The result of pretvorba is only logged; a false result does not stop
			                // the stores that follow.
			                if (work.pretvorba(par,w_this) == true)
			                {
			                    Fun.MyDebug("Sve ok 501"); 
			                }
			                else
			                {
			                	Fun.MyDebug("501 GREŠKAAAAA"); 
			                }
					}
					if (b_503.isSelected() == true)
					{
						par[7] = "503";
						wok.setEnabled(false);	
						
					    Mp55p01_F5o work;
				            	
				            work = new Mp55p01_F5o(par,w_this);
			                if (work.pretvorba(par,w_this) == true)
			                {
			                    Fun.MyDebug("Sve ok 503"); 
			                }
			                else
			                {
			                	Fun.MyDebug("503 GREŠKAAAAA"); 
			                }
					}
					if (b_505.isSelected() == true)
					{
						par[7] = "505";
						wok.setEnabled(false);	
						
					    Mp55p01_F5o work;
				            	
				            work = new Mp55p01_F5o(par,w_this);
			                if (work.pretvorba(par,w_this) == true)
			                {
			                    Fun.MyDebug("Sve ok 505"); 
			                }
			                else
			                {
			                	Fun.MyDebug("505 GREŠKAAAAA"); 
			                }
					}
					if (b_506.isSelected() == true)
					{
						par[7] = "506";
						wok.setEnabled(false);	
						
					    Mp55p01_F5o work;
				            	
				            work = new Mp55p01_F5o(par,w_this);
			                if (work.pretvorba(par,w_this) == true)
			                {
			                    Fun.MyDebug("Sve ok 506"); 
			                }
			                else
			                {
			                	Fun.MyDebug("506 GREŠKAAAAA"); 
			                }
					}
					if (b_507.isSelected() == true)
					{
						par[7] = "507";
						wok.setEnabled(false);	
						
					    Mp55p01_F5o work;
				            	
				            work = new Mp55p01_F5o(par,w_this);
			                if (work.pretvorba(par,w_this) == true)
			                {
			                    Fun.MyDebug("Sve ok 507"); 
			                }
			                else
			                {
			                	Fun.MyDebug("507 GREŠKAAAAA"); 
			                }
					}

					
					
					
					
					
					        // Reached after all ticked stores ran. An exception from any run jumps
					        // to the catch, skipping the remaining stores and leaving the message
					        // as it was.
					        poruka.setForeground(Color.red);
		      		        poruka.setText("");	
				}
				catch(Exception ep)
				{
				  ep.printStackTrace();				
				}
			}
		} );	

		//izlazak iz forme
				
		wizlaz.addActionListener(new ActionListener()
		 {	
			public void actionPerformed(ActionEvent e) 
			{
				// dispose fires windowClosed, so the listener added in main_1 closes the
				// connections.
				setVisible(false);
				dispose();						
			}
		} );	
		
		wbrisi.addActionListener(new ActionListener()
		 {	
			public void actionPerformed(ActionEvent e) 
			{
				// Zeroes every grid cell; after this, OK reports that no group was entered until
				// codes are typed again.
				brisi_grupe();						
			}
		} );	

		
		whelp.addActionListener(new ActionListener () {
			public void actionPerformed(final ActionEvent event) {
				// Single-element argument array handed to Fun.run with the help PDF path.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		

	}

	 /**
	  * Integer-only cell editor: it shows the cell value in a formatted field and returns what the
	  * user typed as an Integer.
	  */
	 public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		  //Handles editing and retrieving the user's value for the cell

		  DecimalFormat kune         = new DecimalFormat("###0");

		  /**
		   * The pattern "###0" has no grouping separator, so a code such as 1234 is shown without
		   * one.
		   */
		  JComponent           component    = new JFormattedTextField(kune);
		  //Implements the one method defined by TableCellEditor
		  public Component getTableCellEditorComponent(JTable table
		    ,Object value
		    ,boolean isSelected
		    ,int rowIndex
		    , int vColIndex) {
			  
			  // Enter handling is registered on the shared field each time editing starts.
			  Fun.registerEnter(component);

		      try{

		     	    Font pomfontz = new Font("Dialog", Font.BOLD, 15);
		     	    ((JFormattedTextField)component).setFont(pomfontz);		    	  
		    	  
		        ((JFormattedTextField)component).setValue(Integer.parseInt(value.toString().trim()));
		        ((JFormattedTextField)component).selectAll();
		      }
		      catch(Exception sqle){
			  	    Font pomfontz = new Font("Dialog", Font.BOLD, 15);
			  	    ((JFormattedTextField)component).setFont(pomfontz);
		        ((JFormattedTextField)component).setValue(0);
		        ((JFormattedTextField)component).selectAll();
		      }
		    // The same field instance is reused for every cell this editor edits.
		    return component;
		  }

		  /**
		   * Parses the raw field text: "7" gives 7, while "", "7.5" or "x" give 0.
		   */
		  public Object getCellEditorValue() {
		    String ppp = ((JTextField)component).getText();
		    Integer ppd;
		    try{
		      ppd = new Integer(Integer.parseInt(ppp));  
		    }
		    catch(Exception sqle){
		        ppd = new Integer(0);
		    }
		    return ppd;
		  }

		  public boolean stopCellEditing() {
			    String value = ((JTextField)component).getText();
			  
		    // Editing ends through the standard AbstractCellEditor path, which then reads
		    // getCellEditorValue.
		    return super.stopCellEditing();
		  }
		} 

		   // fills a 12 x 10 grid with the group codes, padding the rest with "0"
		   private Object[][] getFileStatsz() { 

				// Fills the grid row by row with codes below 100 for the company, in ascending
				// order. With codes 5, 7 and 12, cells [0][0], [0][1] and [0][2] get "5", "7" and
				// "12", and every later cell gets "0". Only the first 120 codes fit; any more are
				// not read.
				try {
				  String sql = " select t1.sifrogr "+
	                           "      from trobgrup t1 "+   
	                           " where   t1.poduzece = ? "+                            
                               " AND  t1.sifrogr < 100 "+
				  			   "order by t1.sifrogr";

				  PreparedStatement stmt_read = con.prepareStatement(sql);
				  stmt_read.setString(1, p_poduzece);
				  ResultSet rs = stmt_read.executeQuery();
			      int wbrojac = 12;
				  Object results[][] = new Object[wbrojac][10];
				  int i = 0;
				  int j = 0;
				  for (i = 0; i < wbrojac; i++) {
		                for (j = 0; j < 10; j++) {
		                    Fun.MyDebug(String.valueOf(i)+" / "+String.valueOf(j));
		                    if (rs.next() == true) {
								results[i][j] = rs.getString("sifrogr");
		                    }
		                    else {
								results[i][j] = "0";
		                    }
						}
				  }
				  rs.close();
				  stmt_read.close();
				  return results;
				} catch (Exception sqle) {
			        sqle.printStackTrace();      
			        System.out.println(sqle.getMessage());
				    // Any failure, including a null con, prints the error and returns null instead
				    // of a grid.
				    return null;
			    }
			}  
		   
		   /**
		    * Builds the group filter by scanning all 120 cells row by row. Cells that are null,
		    * not integers, zero or negative are skipped. Cells 5, 0, 7 give " and sifrogr in ( 5 ,
		    * 7 ) ". Repeated codes are kept, and when no cell qualifies the result is "".
		    */
		   private String citaj_robne_grupe() { 

				try {
					
				  String result = "";
			      int wbrojac = 12;
				  Object results[][] = new Object[wbrojac][10];
				  int i = 0;
				  int j = 0;
				  int pom_art = 0;
				  for (i = 0; i < wbrojac; i++) {
		                for (j = 0; j < 10; j++) {
		                    Fun.MyDebug(String.valueOf(i)+" / "+String.valueOf(j));
		                    try {
		                    	// toString covers both the Strings loaded from the database and
		                    	// the Integers written back by the editor or by brisi_grupe.
		                    	pom_art = Integer.parseInt(jtz.getValueAt(i,j).toString());
		                    }
		                    catch (Exception ep) {
		                    	pom_art = 0;	  
		                    }
		                    if (pom_art > 0) {
		                    	if (result.trim().compareTo("") == 0) {
		                    		result = " and sifrogr in ( "+String.valueOf(pom_art);
		                    	}
		                    	else {
		                    		result = result+" , " + String.valueOf(pom_art); 
		                    	}	
		                    }
						}
				  }
				  // The bracket is closed only when at least one code opened the list.
				  if (result.trim().compareTo("") != 0) {
					  result = result + " ) ";
				  }
				  return result;
				} catch (Exception sqle) {
			        sqle.printStackTrace();      
			        System.out.println(sqle.getMessage());
				    return "";
			    }
			}  
		   
		   /**
		    * Writes Integer 0 into every one of the 12 by 10 cells; any exception from a single
		    * cell is swallowed so the loop continues.
		    */
		   private void brisi_grupe() { 

				try {
					
				  String result = "";
			      int wbrojac = 12;
				  int i = 0;
				  int j = 0;
				  int pom_art = 0;
				  for (i = 0; i < wbrojac; i++) {
		                for (j = 0; j < 10; j++) {
		                    try {
		                    	jtz.setValueAt(0,i,j);
		                    }
		                    catch (Exception ep) {
		                    	pom_art = 0;	  
		                    }
						}
				  }
				  return;
				} catch (Exception sqle) {
			        sqle.printStackTrace();      
			        System.out.println(sqle.getMessage());
				    return;
			    }
			}  

		   
		   
		   
	  /**
	   * Required by ActionListener; it does nothing, because each button has its own anonymous
	   * listener.
	   */
	  public void actionPerformed(ActionEvent e)
      {

      }	
	  
	// main	
	  public void main_1(String []args,Mp55p01 w_this) 
	  {
		  p_poduzece  = args[0];
		  p_nivo      = args[1];
		  p_skladiste = args[2];
		  p_trgovina  = args[3];
		  p_godina    = args[4];
		  p_status    = args[5];
		  p_operater  = args[6];		  
		  
		  try
			{
				IniXml.IniXml();
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
			helpDirectory       = IniXml.opcije.get("helpDirectory",     "N/A");
			databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory        = IniXml.opcije.get("pdfDirectory",      "N/A");
			acrobatpath         = IniXml.opcije.get("acrobatpath",       "N/A");
			dbDriver            = IniXml.opcije.get("dbDriver",          "N/A");
			dbUrl               = IniXml.opcije.get("dbUrl",             "N/A");
			dbUser              = IniXml.opcije.get("dbUser",            "N/A");
			dbPassword          = IniXml.opcije.get("dbPassword",        "N/A");			

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Closes the connection the constructor opened before replacing it, so this
				// instance holds one connection at a time.
				if (con != null) con.close();
			 	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			  } catch (Exception sqle) {
				    sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			    }		  
		  
		  // The new frame is stored in this instance's frame field, which the close listener below
		  // reads.
		  frame = new Mp55p01_F5(args,w_this);
		  frame.addWindowListener(new WindowAdapter() {
		  public void windowClosed(WindowEvent e) 
		  {
				try {
					// This closes the connection held by the displayed frame and the one that
					// belongs to the instance running main_1.
					if (frame.con != null) frame.con.close();
					con.close();
				  }catch (Exception sqle) {
					    sqle.printStackTrace();
				        System.out.println(sqle.getMessage());
				    }
	          }
		  } );	  
		  // Size is set before centring, since Fun.center is given the frame at its final size.
		  frame.setSize(770, 400);
		  Fun.center(frame);
		  frame.setVisible(true); 
	  }

	  /**
	   * Takes a second parameter, so this is not the JVM's launch signature and callers invoke it
	   * directly. The instance built here is never shown; it only runs main_1, which displays
	   * another frame.
	   */
	  public static void main(String []args,Mp55p01 w_this) {
		  Mp55p01_F5 m = new Mp55p01_F5(args,w_this);
		  m.main_1(args, w_this);
	}
}
