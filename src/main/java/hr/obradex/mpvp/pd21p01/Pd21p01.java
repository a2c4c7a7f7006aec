/*
 * A Swing window lists the rows of table tpdvsta for one company (args[0]) whose datumdo falls
 * after 2009-12-31, showing redbr and both dates rewritten as dd.mm.yyyy. It offers buttons to
 * add, edit, print, refresh and open help. The constructor reads settings through IniXml and opens
 * one JDBC connection in con, which getFileStats, pomrefresh and the window-closing listener all
 * share, so the connection must exist before the table is filled. The add, edit and print buttons
 * hand a parameter array to Pd21p01_2, Pd21p01_1 or Pd21p03_23; the array is built from the seven
 * startup arguments and, for edit and print, the selected row.
 */
package hr.obradex.mpvp.pd21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd21p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Pd21p01";
	
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public  Connection con;
	/**
	 * Row count from the count query in getFileStats; it caps how many result rows are read into
	 * the table.
	 */
	public int wbrojac=0;

	/**
	 * Bottom status line; handlers blank it after a successful call or show a prompt in red when
	 * no row is selected.
	 */
	protected JLabel poruka;

	/**
	 * Static, so the value the constructor reads from the settings is shared by every instance.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * These seven context values come from args[0..6] and are copied into par[0..6] for every
	 * child window.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";

   public int dali_stari_obrazac=0;

	/**
	 * Lets the anonymous listeners pass this frame itself to Pd21p01_2.main and Pd21p01_1.main.
	 */
	Pd21p01 f1;

	public JTable jt;
	/**
	 * The first table is built straight from Vectors; pomrefresh later switches the JTable onto
	 * this model.
	 */
	public  DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Column headers, kept so pomrefresh can reuse them with fresh row data.
	 */
	public Vector vnames;

	@SuppressWarnings("unchecked")
	public Pd21p01(final String[] args) {

	    super.setTitle("Stavke PDV obrazca");
	    f1=this;

		
		setSize(525,500);
		Fun.center(this);

		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
	    w_operater=args[6];

		// A failure to load settings is only printed; construction continues with whatever
		// IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");

		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		dbDriver=IniXml.opcije.get("dbDriver","N/A");
	    dbUrl=IniXml.opcije.get("dbUrl","N/A");
	    dbUser=IniXml.opcije.get("dbUser","N/A");
	    dbPassword=IniXml.opcije.get("dbPassword","N/A");
	    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		try { 
			String databaseDriverName=dbDriver;
			// Loading the driver class by name lets the driver named in the settings register with
			// DriverManager; any failure is rethrown as RuntimeException, which main catches, so
			// no window is shown.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }  catch(Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      throw new RuntimeException(sqle);
	    }

        // Runs after the connection attempt; if the connection failed, construction has stopped.
        dali_stari_obrazac=Fun.GetChk(con,w_poduzece,"Pd21p01",2);
        
		// Closes the shared connection when the window closes; errors from close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception e1) {
					}
			}
		});

			// getFileStats returns null on a database error, and DefaultTableModel treats null row
			// data as an empty table.
			Vector stats = getFileStats(args[0]);
			vnames = new Vector();

			vnames.add(Fun.Convert("Red.br."));
			vnames.add(Fun.Convert("Od datuma"));
			vnames.add(Fun.Convert("Do datuma"));

			jt = new JTable(stats, vnames);
			// With auto-resize off the columns keep their preferred widths of 100, 150 and 150,
			// and the scroll pane scrolls sideways when needed.
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setColumnSelectionAllowed(false);
			JScrollPane jsp = new JScrollPane(jt);

			getContentPane().add(jsp, BorderLayout.CENTER);

			getContentPane().setBounds(75,90, 800, 800);

		Font pomfont= new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);


		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);
		jt.getColumnModel().getColumn(2).setPreferredWidth(150);

	    // right-align all columns

	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    // One right-aligning renderer is shared by all three columns; column 0 receives it twice.
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
	    namecol.setCellRenderer(renderer);

	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer);

	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer);

	    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
	    namecol3.setCellRenderer(renderer);
		
//--------- buttons 
			JButton JB_dodavanje = new JButton("   Dodavanje   ");
			JB_dodavanje.setMnemonic(KeyEvent.VK_D);

			JButton JB_ispravak = new JButton("     Ispravak    ");
			JB_ispravak.setMnemonic(KeyEvent.VK_I);
			
			JButton JB_brisi = new JButton("     Brisanje     ");
			JB_brisi.setMnemonic(KeyEvent.VK_B);

			JButton JB_stampa = new JButton(Fun.Convert("     [tampa      "));
			JB_stampa.setMnemonic(KeyEvent.VK_P);

			JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
			JB_trazi.setMnemonic(KeyEvent.VK_T);
			
			JButton JB_refres = new JButton(Fun.Convert("      Osvije`i     "));
			JB_refres.setMnemonic(KeyEvent.VK_O);

			JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
			JB_help.setMnemonic(KeyEvent.VK_H);

			JB_dodavanje.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// par[6] is set to "Pd21p01_1" and then replaced by the operator inside the
					// try, so the child receives the operator; par[7] and par[8] stay empty
					// because a new entry has no dates yet.
					String[] par = { "", "", "", "",  "", "", "",  "",  "",  "" ,  "", "" };
			        par[0]=w_poduzece;
			        par[1]=w_nivo;
			        par[2]=w_skladiste;
			        par[3]=w_trgovina;
			        par[4]=w_godina;
			        par[5]=w_status;
					par[6]="Pd21p01_1";
				try {
			        par[6]=w_operater;
					par[7] = "";
					par[8] = "";
					Pd21p01_2.main(par,f1);
					poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				}
			});

			JB_ispravak.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// getSelectedRow returns -1 when nothing is selected, which leads to the
					// prompt in the else branch.
					int yk = jt.getSelectedRow();

					// Sixteen slots: 7 and 8 get the row's displayed dates (already dd.mm.yyyy), 9
					// and 10 a single space, and 11 the row's redbr; 12 to 15 stay empty.
					String[] par = { "", "", "", "",  "", "", "",  "",  "",  "" ,  "", "" ,  "", "" ,  "", "" };
			        par[0]=w_poduzece;
			        par[1]=w_nivo;
			        par[2]=w_skladiste;
			        par[3]=w_trgovina;
			        par[4]=w_godina;
			        par[5]=w_status;
					par[6]="Pd21p01_1";
				try {
			        if (yk > -1) {

				        par[6]=w_operater;
						par[7] = jt.getValueAt(yk, 1).toString();
						par[8] = jt.getValueAt(yk, 2).toString();  
						par[9] = " "; 
						par[10] = " "; 
						par[11] = jt.getValueAt(yk, 0).toString(); 
						Pd21p01_1.main(par,f1);
						poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(" "));
					} else {
					poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				}
			});
			
			JB_brisi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				}
			});

			// Uses the same parameter layout as edit, but calls Pd21p03_23.main without passing
			// the frame.
			JB_stampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					int yk = jt.getSelectedRow();

					String[] par = { "", "", "", "",  "", "", "",  "",  "",  "" ,  "", "" ,  "", "" ,  "", "" };
			        par[0]=w_poduzece;
			        par[1]=w_nivo;
			        par[2]=w_skladiste;
			        par[3]=w_trgovina;
			        par[4]=w_godina;
			        par[5]=w_status;
					par[6]="Pd21p01";

				try {
			        if (yk > -1) {

				        par[6]=w_operater;
						par[7] = jt.getValueAt(yk, 1).toString();
						par[8] = jt.getValueAt(yk, 2).toString();  
						par[9] = " "; 
						par[10] = " "; 
						par[11] = jt.getValueAt(yk, 0).toString(); 
						Pd21p03_23.main(par);
						poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(" "));
					} else {
					poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

				}
			});

			JB_refres.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					pomrefresh();
				}
			});

			JB_help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
	                // With helpDirectory "C:/help" this builds "C:/help/Pd21p01.pdf", which
	                // Fun.run launches.
	                String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	                try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The label is created after the listeners, but they only read poruka when clicked, by
			// which time it is set.
			poruka =new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			JPanel p1=new JPanel();
			p1.add( poruka,BorderLayout.CENTER);
			
			JPanel p=new JPanel();
			p.add(JB_dodavanje,BorderLayout.CENTER); 
			p.add(JB_ispravak,BorderLayout.CENTER); 			
			p.add(JB_stampa,BorderLayout.CENTER); 
			p.add(JB_refres,BorderLayout.CENTER); 
			p.add(JB_help,BorderLayout.CENTER); 
		    // Switching p to a vertical BoxLayout stacks the buttons; the BorderLayout.CENTER
		    // constraints passed to add have no effect on this panel.
		    BoxLayout leftBox1 = new  BoxLayout(p, BoxLayout.Y_AXIS);
			p.setLayout(leftBox1);
			
			Container contentPane = getContentPane();
			contentPane.add(p, BorderLayout.WEST);
			contentPane.add(p1, BorderLayout.SOUTH);
			
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
	        

	}  

	/**
	 * The parameter hides the field of the same name. Counts the matching rows, then reads at most
	 * that many, returning one Vector [redbr, datumod, datumdo] per row; any exception yields
	 * null.
	 */
	public Vector getFileStats(String w_poduzece) {

			try {

			// Date.valueOf("2009-12-31") prints back as "2009-12-31", so this adds the literal
			// condition datumdo > '2009-12-31' to both queries.
			String where=" and datumdo > '"+Date.valueOf("2009-12-31")+"' ";
			
				String sql="select *"
				+"   from tpdvsta "
				+ " where poduzece =         ? " + where
				+ " order by poduzece,redbr desc,datumod,datumdo ";
				Fun.MyDebug(sql);
				
				String sql_count=" select count(*) from tpdvsta "
					+ " where poduzece =         ? " + where
				;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();

				PreparedStatement stmt_count = con.prepareStatement(sql_count);
				stmt_count.setString(1, w_poduzece);
				ResultSet rs1 = stmt_count.executeQuery();
				rs1.next();
				wbrojac=rs1.getInt(1);
				rs1.close();
				stmt_count.close();
			
				
				Vector results = new Vector();
				Vector red = null;
				int i = 0;
				// The loop stops at wbrojac rows or when the result set runs out, whichever comes
				// first.
				for (i = 0; i < wbrojac; i++) {
					if (!rs.next()) {
						break;
					}
					red = new Vector();
					red.add(rs.getString("redbr"));
					try {
						// Expects yyyy-MM-dd text: "2010-03-31" gives day "31", month "03", year
						// "2010" and so "31.03.2010"; a null date throws and falls to the
						// placeholders.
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
					} catch (Exception sqlf) {
                        // Placeholders keep the row at three cells when the dates cannot be
                        // parsed.
                        red.add("  .  .    ");
                        red.add("  .  .    ");
					} 
					
					results.add(red);
					
				}

					rs.close();
					stmt_read.close();
				
				return results;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
		}

		/**
		 * Reloads rows for the company held in the field and installs them in _model.
		 * setDataVector and setModel recreate the table columns, which drops the widths and
		 * renderers, so they are set again below.
		 */
		public void pomrefresh () {
			Vector pom = getFileStats(w_poduzece);
            _model.setDataVector(pom, vnames);
            jt.setModel(_model);
			jt.getColumnModel().getColumn(0).setPreferredWidth(100);
			jt.getColumnModel().getColumn(1).setPreferredWidth(150);
			jt.getColumnModel().getColumn(2).setPreferredWidth(150);
		    // right-align all columns

		    TableColumn namecol = jt.getColumnModel().getColumn(0);
		    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		    namecol.setCellRenderer(renderer);

		    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		    namecol0.setCellRenderer(renderer);

		    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		    namecol1.setCellRenderer(renderer);

		    TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		    namecol3.setCellRenderer(renderer);
		    
			// Clears any earlier prompt after the reload.
			poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(" "));
		}

		/**
		 * Any exception from the constructor, including a failed connection, is printed here and
		 * the window is not shown.
		 */
		public static void main(String[] args) {
			try {

				Pd21p01 tf = new Pd21p01(args);
				tf.setVisible(true);
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}
	}
