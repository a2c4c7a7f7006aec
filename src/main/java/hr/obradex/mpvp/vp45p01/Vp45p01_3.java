/*
 * Shows a window listing the distinct price-list names (nazcije) stored in table tcjenik for the
 * current company, and lets the user open one for editing or delete it. main copies seven context
 * arguments into static fields, reads settings through IniXml, opens the shared JDBC connection
 * con, then builds the frame. The constructor and pomrefresh fill the table through getFileStats,
 * which needs both con and w_poduzece, so main has to run first. Opening a row copies its name
 * into the caller's w_nazcije field, creates Vp45p01_2 and presses its wok button. Every field is
 * static, so all instances share one connection, table and message label.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp45p01_3 extends MyJFrame{

	/**
	 * Base name of the help file, opened as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp="Vp45p01_3";
	public static String helpDirectory     ="";
	public static String databaseDirectory ="";
	public static String sNameOfPdf        ="";
	public static String acrobatpath       ="";
	public static String pdfDirectory  ="";

	/**
	 * Filled by main from IniXml options; a key missing from the settings yields the text "N/A".
	 */
	public static String dbDriver  ="";
	public static String dbUrl  ="";
	public static String dbUser ="";
	public static String dbPassword="";


	/**
	 * Opened in main and used by getFileStats and brisi; it is closed when the window closes.
	 */
	public static Connection con;
	public static int     wbrojac=0;

	protected static JLabel poruka;

	
	public static String sql_where="";
	public static int insert_brojobrr=0;  

	/**
	 * Context copied from main's args[0..6] in this order; positions 0 to 5 are passed as
	 * par[0..5] to Autorizacija before every guarded action.
	 */
	public static String w_poduzece="0";
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	public static String w_operater="";

	
	
	JFrame    f1;
	Vp45p01_3 f2;

	/**
	 * Static so that the static pomrefresh can reload the table and reapply its layout without an
	 * instance.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model= new DefaultTableModel();

	/**
	 * w_samo_editor is the calling Vp45p01 window; the chosen price-list name is written into its
	 * w_nazcije field.
	 */
	public Vp45p01_3 (Vp45p01  w_samo_editor)
	{
		super.setTitle("Spremljeni cjenici");
		f2=this;
		setSize    (515,600);
		Fun.center (this);
		// Closing the window closes the shared connection, so another list needs a new call to
		// main to reconnect.
		addWindowListener (new WindowAdapter ()
		{
			public void windowClosing (WindowEvent e)
			{
				try{
					con.close();
				}
				catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}    
			}
		});

		// Rows are loaded before the table exists; each row is a one-element Vector holding one
		// name.
		Vector stats = getFileStats();
		vnames  = new Vector();
		vnames.add(Fun.Convert("Naziv cjenika"));
		// Cells are read-only, so a double-click reaches the mouse listener instead of starting an
		// edit.
		jt = new JTable(stats,vnames)
		{
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};
		jt.addMouseListener(new MouseAdapter () {
			public void mouseClicked (MouseEvent e) {
				// par layout: 0 to 5 hold the context, 6 first holds the rights code for
				// Autorizacija and is then replaced by the operator, and 7 holds the selected
				// name. For example, double-clicking a row showing "A" gives par[7]="A".
				if (e.getClickCount() > 1 ) {
					int yk = jt.getSelectedRow();
					String [] par= {"","","","","","","","","","" };
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="Vp45p01_3_2";
					if(Autorizacija.Autorizacija(par)){	    
						try{
							// getSelectedRow returns -1 when nothing is selected; in that case
							// only a prompt is shown.
							if(yk >-1){
								par[6]=w_operater;
								par[7]=jt.getValueAt(yk,0).toString();
								w_samo_editor.w_nazcije.setText(jt.getValueAt(yk,0).toString());
								Vp45p01_2 myprg = new Vp45p01_2 (par,w_samo_editor.w_nazcije);
								try {
									myprg.wait(100);
								} catch(Exception e1) {
								}
								// Presses Vp45p01_2's static wok button in code, then hides and
								// disposes this list.
								Vp45p01_2.wok.doClick();
								f2.setVisible (false);
								f2.dispose();
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							}
							else{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
							}  
						}catch(Exception ep){
							ep.printStackTrace();
						}  
					}
					else{
						Fun.Greska(f1);
					}
				}
			}
		});  
		// Auto-resize is off, so the column keeps the 500-pixel preferred width set below instead
		// of stretching to the frame.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp =  new JScrollPane(jt);
		getContentPane().add(jsp,"Center");      
		getContentPane().setBounds(75,90,800,800);      

		Font pomfont=new Font("Dialog", 1, 15);
		jt.getTableHeader().setFont (pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer ();
		// Every column gets the multi-line header renderer; the model here has a single column.
		Enumeration enum1 = jt.getColumnModel ().getColumns ();
		while (enum1.hasMoreElements ())
			((TableColumn)enum1.nextElement ()).setHeaderRenderer (h_renderer);
		jt.getColumnModel (). getColumn (0). setPreferredWidth (500);   
		DefaultTableCellRenderer renderer_right =new DefaultTableCellRenderer();

		renderer_right.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn  namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);   
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi    = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi    = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help     = new JButton(Fun.Convert("Pomo}"));

		JB_help.setMnemonic(KeyEvent.VK_H);

		// Checks rights under code Vp45p01_3_1. When they are granted, it only replaces par[6]
		// with the operator and clears the message.
		JB_dodavanje.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				String [] par= {"","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp45p01_3_1";
				if(Autorizacija.Autorizacija(par)){	    
					try{
						par[6]=w_operater;

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep){
						ep.printStackTrace();
					}  
				}
				else{
					Fun.Greska(f1);
				}
			}
		});

		// Does the same as the double-click handler, but starts from the button. Rights are
		// checked under Vp45p01_3_2 before the selection is tested.
		JB_ispravak.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				int yk = jt.getSelectedRow();
				String [] par= {"","","","","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp45p01_3_2";
				if(Autorizacija.Autorizacija(par)){	    
					try{
						if(yk >-1){
							par[6]=w_operater;
							par[7]=jt.getValueAt(yk,0).toString();
							w_samo_editor.w_nazcije.setText(jt.getValueAt(yk,0).toString());
							Vp45p01_2 myprg = new Vp45p01_2 (par,w_samo_editor.w_nazcije);
							try {
								myprg.wait(100);
							} catch(Exception e) {
							}
							Vp45p01_2.wok.doClick();
							f2.setVisible (false);
							f2.dispose();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						}  
					}catch(Exception ep){
						ep.printStackTrace();
					}  
				}
				else{
					Fun.Greska(f1);
				}
			}
		});
		// Deletion is checked under code Vp45p01_3_3 and needs a selected row. Its name goes in
		// par[7] for brisi.
		JB_brisi.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				int yk = jt.getSelectedRow();
				String [] par= {"","","","","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp45p01_3_3";
				if(Autorizacija.Autorizacija(par)){	    
					try{
						if(yk >-1){
							par[6]=w_operater;
							par[7]=jt.getValueAt(yk,0).toString();
							// The delete and reload run only when the user confirms. The message
							// is cleared whether or not they confirm.
							if(Fun.DaNeDialog(null,"Jeste li sigurni da stvarno \u017eelite brisati listu ?? \nNastaviti?")){
								brisi(par);
								pomrefresh();
							}
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
						}  
					}catch(Exception ep){
						ep.printStackTrace();
					}  
				}
				else{
					Fun.Greska(f1);
				}
			}
		});
		// Checks rights under Vp45p01_3_5. When they are granted, it fills par[6] and par[7] and
		// clears the message.
		JB_stampa.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				String [] par= {"","","","","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp45p01_3_5";
				if(Autorizacija.Autorizacija(par)){	    
					try{
						par[6]=w_operater;
						par[7]="0";
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep){
						ep.printStackTrace();
					}  
				}
				else{
					Fun.Greska(f1);
				}
			}
		});
		// Checks rights under Vp45p01_3_6. When they are granted, it only clears the message.
		JB_trazi.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				String [] par= {"","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp45p01_3_6";
				if(Autorizacija.Autorizacija(par)){	    
					try{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch(Exception ep){
						ep.printStackTrace();
					}  
				}
				else{
					Fun.Greska(f1);
				}
			}
		});
		JB_refres.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				pomrefresh();
			}
		});
		// Opens the help PDF through Fun.run. Any failure is only printed.
		JB_help.addActionListener(new ActionListener ()  {
			public void actionPerformed (ActionEvent event) {
				String [] ppp= {helpDirectory+"/"+w_prghelp+".pdf" };
				try{
					Fun.run(ppp);
				}  
				catch(Exception e){
					e.printStackTrace();
				}  
			}			
		});
		// poruka is created after the listeners are registered. Handlers only use it when clicked,
		// and by then it exists.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_ispravak,BorderLayout.CENTER);  
		p.add(JB_brisi,BorderLayout.CENTER);  
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);

		Container contentPane =getContentPane();
		// Adding jsp again moves it from Center to North, because a component has only one parent.
		// Center then holds the message panel.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

		addWindowListener (new WindowAdapter ()
		{
			public void windowClosing (WindowEvent e)
			{
			}
		});
	}

	/**
	 * Formats cell values as day.month.year text, right-aligned. A null value shows as an empty
	 * cell.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");;  
		public DateRenderer() { super(); }
		public void setValue(Object value)  {
			if (formatter==null)  {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);

			}
			setText((value == null) ? "" : formatter.format(value));  
			setHorizontalAlignment(SwingConstants.RIGHT);

		}
	}



	/**
	 * Returns the sorted, unique price-list names of company w_poduzece as rows for the table. Any
	 * exception is swallowed and null is returned.
	 */
	public static Vector getFileStats(){
		/* tcjenik_nazcije  */
		try{
			String sql=(" select    distinct(t1.nazcije)   from tcjenik t1 where         "+
                    "  t1.poduzece = ? " +
                    " order by 1 "
                    );
			System.out.println (sql);
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_poduzece);
			ResultSet rs=stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red=null;

			// One row per distinct name. For example, tcjenik names A, B, A give the rows
			// [[A],[B]], already ordered by the first column.
			while (rs.next()){
				red = new Vector();
				red.add(rs.getString(1));

				results.add(red);
			}
			rs.close();      
			stmt_read.close();
			return results;
		}
		catch(Exception e){
			return null;
		}
	}  
	/**
	 * Re-reads the names and swaps them into _model under the same single header. The table then
	 * shows the current contents of tcjenik.
	 */
	public static void pomrefresh(){
		String [] par= {"","","","","","","" };
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]=w_operater;
		Vector pom = getFileStats();
		_model.setDataVector(pom,vnames);

		// setModel rebuilds the columns from the model, which drops the earlier width, header
		// renderer and cell renderer. The lines below therefore reapply them.
		jt.setModel(_model);

		Font pomfont=new Font("Dialog", 1, 15);
		jt.getTableHeader().setFont (pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer ();
		Enumeration enum1 = jt.getColumnModel ().getColumns ();
		while (enum1.hasMoreElements ())
			((TableColumn)enum1.nextElement ()).setHeaderRenderer (h_renderer);
		jt.getColumnModel (). getColumn (0). setPreferredWidth (500);   
		DefaultTableCellRenderer renderer_right =new DefaultTableCellRenderer();

		renderer_right.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn  namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);   
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	/**
	 * Deletes every tcjenik row of the current company whose nazcije equals args[7], i.e. the
	 * whole price list. SQL errors are printed, not thrown.
	 */
	private boolean brisi(String [] args){
		try{
			PreparedStatement stmt = con.prepareStatement( "delete from tcjenik where "+
                                                           "                   poduzece = ?"+
                                                           "             and  nazcije = ?");
			stmt.setString(1,w_poduzece);
			stmt.setString(2,args[7]);
			stmt.executeUpdate();
			stmt.close();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * This is not the JVM entry point, since it takes a second parameter. It is called with
	 * args[0..6] = company, level, warehouse, shop, year, status and operator, plus the owning
	 * Vp45p01.
	 */
	public static void main (String []args,Vp45p01 w_samo_editor)
	{
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		try  {
			// A failure to load the settings is only printed. The lookups below then fall back to
			// "N/A".
			try{
				IniXml.IniXml();
			}
			catch(Exception ep){
				ep.printStackTrace();
			}
			helpDirectory     =IniXml.opcije.get("helpDirectory"    ,"N/A");
			databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory      =IniXml.opcije.get("pdfDirectory"     ,"N/A");
			acrobatpath      =IniXml.opcije.get("acrobatpath"     ,"N/A");


			dbDriver          =IniXml.opcije.get("dbDriver"         ,"N/A");
			dbUrl             =IniXml.opcije.get("dbUrl"            ,"N/A");
			dbUser            =IniXml.opcije.get("dbUser"           ,"N/A");
			dbPassword        =IniXml.opcije.get("dbPassword"       ,"N/A");


			try{
				String databaseDriverName=dbDriver;
				System.out.println (databaseDriverName);
				// Loads the JDBC driver class by name before connecting. A failure is printed, and
				// the frame is still built below.
				Class.forName (databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  

			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Vp45p01_3  tf = new Vp45p01_3(w_samo_editor);
			// A second closing listener on the same frame also closes con when the user closes the
			// window.
			tf.addWindowListener (new WindowAdapter ()
			{
				public void windowClosing (WindowEvent e)
				{
					try{
						con.close();
					}
					catch (Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}            
				}
			});
			tf.setVisible (true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");   
		}          
	}  // MAIN

}
